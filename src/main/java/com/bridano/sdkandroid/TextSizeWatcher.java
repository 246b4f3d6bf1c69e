/*
 * Edit-callback half of the auto-sizer wiring: every change to the text, setText included, ends in
 * one fit on the shared TextAutoSizer.
 */
package com.bridano.sdkandroid;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fits the text again once it has changed.
 */
class TextSizeWatcher implements TextWatcher {
    final TextAutoSizer autoSizer;

    TextSizeWatcher(TextAutoSizer textAutoSizer) { this.autoSizer = textAutoSizer; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, after the new text is in place, so the fit measures the text the
        // view now holds.
        this.autoSizer.adjustTextSize();
    }
}
