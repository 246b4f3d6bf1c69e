/*
 * Layout-callback half of the auto-sizer wiring: each layout passes through here before it can
 * reach the shared TextAutoSizer.
 */
package com.bridano.sdkandroid;

import android.view.View;

/**
 * Fits the text again when the view's width changes, including its first layout.
 */
class TextLayoutListener implements View.OnLayoutChangeListener {
    final TextAutoSizer autoSizer;

    TextLayoutListener(TextAutoSizer textAutoSizer) { this.autoSizer = textAutoSizer; }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width counts, so a view that just moves or grows taller, as a new text size can
        // make it, is not fitted again.
        if (right - left != oldRight - oldLeft)
            this.autoSizer.adjustTextSize();
    }
}
