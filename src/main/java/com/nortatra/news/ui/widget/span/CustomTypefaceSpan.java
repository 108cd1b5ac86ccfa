/*
 * Applies the same change for measuring and for drawing, so text is laid out with the metrics it
 * is drawn with.
 */
package com.nortatra.news.ui.widget.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the given typeface on the text it covers, keeping the bold and italic style of the paint.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (typeface == null) {
            return;
        }
        int oldStyle = paint.getTypeface() == null ? 0 : paint.getTypeface().getStyle();
        // Styles the paint had that the new typeface lacks are faked. A bold-italic paint over a
        // regular typeface gets both fake bold and a skew; a bold typeface over a bold paint fakes
        // nothing.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
