/*
 * Shrinks a TextView's text until it fits the view's inner width within its line limit, and puts
 * the original size back when turned off. create reads the view's current size and line limit,
 * then enables the instance, which registers a text watcher and a layout-change listener on the
 * view and sizes the text at once. adjustTextSize hands the stored bounds to autoSizeText, which
 * measures the text at the maximum size and only on overflow calls findLargestTextSize to search
 * for a smaller size. The single TextPaint field is overwritten on every pass and serves only as
 * scratch for measuring.
 */
package com.bridano.sdkandroid;

import android.content.res.Resources;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class TextAutoSizer {
    private boolean enabled;
    /**
     * maxTextSize is taken from the view's size at construction, so sizing only ever shrinks text
     * below that size and never enlarges it. precision is the pixel gap at which the search stops.
     */
    private float maxTextSize, minTextSize, originalTextSize, precision;
    /**
     * Holds 1, the view's own limit, or -1. autoSizeText does nothing for -1 or Integer.MAX_VALUE.
     */
    private int maxLines;
    private TextPaint paint;
    private TextView textView;

    private TextWatcher textWatcher = new TextSizeWatcher(this);
    private View.OnLayoutChangeListener layoutChangeListener = new TextLayoutListener(this);

    private TextAutoSizer(TextView textView) {
        float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        this.textView = textView;
        this.paint = new TextPaint();
        this.setOriginalTextSize(textView.getTextSize());
        this.maxLines = getMaxLines(textView);
        // The lower bound is 12sp converted to pixels. All sizes here are pixels.
        this.minTextSize = scaledDensity * 12.0f;
        this.maxTextSize = this.originalTextSize;
        this.precision = 0.5f;
    }

    /**
     * A single-line transformation counts as one line. Otherwise the view's limit is read on API
     * 16 and later, and older versions get -1, which turns sizing off.
     */
    private static int getMaxLines(TextView textView) {
        int maxLines = -1;
        TransformationMethod method = textView.getTransformationMethod();
        if (!(method instanceof SingleLineTransformationMethod)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                maxLines = textView.getMaxLines();
            }
            return maxLines;
        } else {
            return 1;
        }
    }

    // Binary search for the largest text size that fits the width and line limit
    private static float findLargestTextSize(CharSequence charSequence, TextPaint textPaint, float width, int maxlines, float minSize, float maxSize, float precision, DisplayMetrics metrics) {
        // Each call halves the range between minSize and maxSize. For example, from 0 to 40 it tries
        // 20, then 10 or 30, and so on until the range is under precision.
        float midSize = (minSize + maxSize) / 2.0f;
        // Converting from COMPLEX_UNIT_PX returns the value unchanged, so midSize is used directly
        // as pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, midSize, metrics));
        StaticLayout staticLayout;
        int lineCount;
        // No layout is built for a single line; the line count is taken as 1 and the fit is judged
        // by measured width further down.
        if (maxlines != 1) {
            staticLayout = new StaticLayout(charSequence, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = staticLayout.getLineCount();
        } else {
            staticLayout = null;
            lineCount = 1;
        }
        // Too many lines means the midpoint is too big, so the lower half is searched. Once the
        // range is narrower than precision, the lower bound is returned.
        if (lineCount > maxlines) {
            if (maxSize - minSize >= precision) {
                return findLargestTextSize(charSequence, textPaint, width, maxlines, minSize, midSize, precision, metrics);
            }
            return minSize;
        } else if (lineCount < maxlines) {
            return findLargestTextSize(charSequence, textPaint, width, maxlines, midSize, maxSize, precision, metrics);
        } else {
            // The line count matches the limit, so the widest line decides whether the size is too
            // big or too small.
            float textWidth = 0.0f;
            if (maxlines == 1) {
                textWidth = textPaint.measureText(charSequence, 0, charSequence.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (staticLayout.getLineWidth(i) > textWidth) {
                        textWidth = staticLayout.getLineWidth(i);
                    }
                }
            }
            if (maxSize - minSize < precision) {
                return minSize;
            }
            if (textWidth > width) {
                return findLargestTextSize(charSequence, textPaint, width, maxlines, minSize, midSize, precision, metrics);
            } else if (textWidth < width) {
                return findLargestTextSize(charSequence, textPaint, width, maxlines, midSize, maxSize, precision, metrics);
            } else {
                // An exact width match ends the search at the midpoint.
                return midSize;
            }
        }
    }

    /**
     * Lays the text out wrapped to the given width at textSize and returns how many lines it
     * takes.
     */
    private static int getLineCount(CharSequence charSequence, TextPaint textPaint, float textSize, float width, DisplayMetrics metrics) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));
        StaticLayout layout = new StaticLayout(charSequence, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    static TextAutoSizer create(TextView textView) {
        TextAutoSizer autoSizer = new TextAutoSizer(textView);
        autoSizer.setEnabled(true);
        return autoSizer;
    }

    final void adjustTextSize() {
        autoSizeText(this.textView, this.paint, this.minTextSize, this.maxTextSize, this.maxLines, this.precision);
    }

    private void setOriginalTextSize(float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

    private static void autoSizeText(TextView textView, TextPaint textPaint, float minSize, float maxSize, int maxlines, float precision) {
        // Sizing runs only when the line limit is a real positive count.
        if (maxlines > 0 && maxlines != Integer.MAX_VALUE) {
            // The width excludes the horizontal padding. It is zero or less before the view is
            // laid out, so in that case nothing is applied yet.
            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (width <= 0) {
                return;
            }
            // The text is transformed so that it is measured as the view displays it.
            CharSequence transformation = textView.getText();
            TransformationMethod transformationMethod = textView.getTransformationMethod();
            if (transformationMethod != null) {
                transformation = transformationMethod.getTransformation(transformation, textView);
            }
            DisplayMetrics metrics = (textView.getContext() != null ? textView.getContext().getResources() : Resources.getSystem()).getDisplayMetrics();
            // The view's paint is copied so that typeface and style match. Only the size is then
            // overridden.
            textPaint.set(textView.getPaint());
            textPaint.setTextSize(maxSize);
            // Overflow is found by measured width for one line, or by wrapped line count
            // otherwise. For example, with a 2-line limit and text that wraps to 3 lines at 40px,
            // the search runs from 0 to 40.
            if ((maxlines == 1 && textPaint.measureText(transformation, 0, transformation.length()) > width) || getLineCount(transformation, textPaint, maxSize, width, metrics) > maxlines) {
                // The search starts at 0, and the result is then raised to minSize. The text can
                // therefore still overflow at the minimum size.
                maxSize = findLargestTextSize(transformation, textPaint, width, maxlines, 0.0f, maxSize, precision, metrics);
            }
            // With no overflow, maxSize (the original size) is applied, so text that fits again
            // goes back to full size. A searched result below minSize is raised to minSize.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize < minSize ? minSize : maxSize);
        }
    }

    /**
     * It acts only when the state changes, so repeated calls never register the listeners twice.
     * Turning it off removes both listeners and restores the original pixel size.
     */
    public TextAutoSizer setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                this.textView.addTextChangedListener(this.textWatcher);
                this.textView.addOnLayoutChangeListener(this.layoutChangeListener);
                this.adjustTextSize();
            } else {
                this.textView.removeTextChangedListener(this.textWatcher);
                this.textView.removeOnLayoutChangeListener(this.layoutChangeListener);
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
            }
        }
        return this;
    }
}
