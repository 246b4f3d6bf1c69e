/*
 * Checks TextAutoSizer against real text measurement: each test builds a TextView at 40 px,
 * attaches a sizer, lays it out at a fixed width and reads back the text size. No test calls a fit
 * directly; sizes are expected to change after a layout or a setText alone.
 */
package com.bridano.sdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The default graphics mode measures every character as 1 px; native mode measures real text.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAutoSizerTest {
    private static final String LONG = "A headline much too long for its line";

    /**
     * Width matches the parent and height wraps, so the width given in layOut decides line
     * breaking; the 40 px start is the largest size a fit may return.
     */
    private static TextView textView(String text, boolean singleLine) {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        if (singleLine)
            textView.setSingleLine();
        else
            textView.setMaxLines(2);
        textView.setText(text);
        return textView;
    }

    /**
     * An exact width with an unspecified height lets the view choose its own height; layout then
     * fires the layout-change callbacks.
     */
    private static void layOut(TextView textView, int width) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, width, textView.getMeasuredHeight());
    }

    /**
     * The sizer is created before the first layout, so that layout's width change triggers the
     * fit.
     */
    private static float fitted(String text, int width) {
        TextView textView = textView(text, true);
        TextAutoSizer.create(textView);
        layOut(textView, width);
        return textView.getTextSize();
    }

    @Test
    public void singleLineTextShrinksToFitBetween12spAndItsStartingSize() {
        // Short text already fits in 300 px, so the size stays at its 40 px start.
        assertEquals(40, fitted("Short", 300), 0);

        float size = fitted(LONG, 300);
        // A second view set to the fitted size re-measures LONG, proving the fit is small enough
        // for one 300 px line and also above the 12 px floor.
        TextView measured = textView(LONG, true);
        measured.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        assertTrue(size > 12 && size < 40);
        assertTrue(measured.getPaint().measureText(LONG) <= 300);

        // 12sp is 12 px at Robolectric's default density
        assertEquals(12, fitted(LONG + LONG + LONG + LONG, 300), 0);
    }

    @Test
    public void lineLimitedTextShrinksToItsLineLimit() {
        // Needs more than the two allowed lines at 40 px in 300 px, so a fit has to shrink it.
        String text = LONG + " and then some more words";
        TextView textView = textView(text, false);
        TextAutoSizer.create(textView);
        layOut(textView, 300);

        assertTrue(textView.getTextSize() < 40);
        // Lays the text out again in 300 px with the view's paint, now at the fitted size;
        // StaticLayout applies no line limit here, so it counts every line the text really needs.
        assertTrue(StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), 300).build().getLineCount() <= 2);
    }

    @Test
    public void refitsWhenTextOrWidthChangesAndDisablingRestoresStartingSize() {
        TextView textView = textView("Short", true);
        TextAutoSizer autoSizer = TextAutoSizer.create(textView);
        layOut(textView, 300);

        // No layOut here: setText alone must fit again, at the width of the last layout.
        textView.setText(LONG);
        float narrow = textView.getTextSize();
        assertTrue(narrow < 40);

        // The wider layout changes the width, so the fit runs again and can pick a larger size.
        layOut(textView, 450);
        assertTrue(textView.getTextSize() > narrow);

        // Disabling goes back to the 40 px starting size instead of keeping the last fit.
        autoSizer.setEnabled(false);
        assertEquals(40, textView.getTextSize(), 0);
    }
}
