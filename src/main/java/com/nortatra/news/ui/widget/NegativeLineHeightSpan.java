/*
 * Changes the font metrics of one line during layout. Any other line, or text that is not Spanned,
 * keeps its metrics.
 */
package com.nortatra.news.ui.widget;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/**
 * Gives the blank line it starts (the one between two paragraphs) the height given, in pixels, in
 * place of a whole text line.
 */
public class NegativeLineHeightSpan implements LineHeightSpan {
    private final int height;

    public NegativeLineHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        // Ascent is negative, so with ascent -30 and height 12 the descent becomes -18 and the
        // line is 12px tall. Top and bottom are pinned to match.
        fm.descent = fm.ascent + height;
        fm.bottom = fm.descent;
        fm.top = fm.ascent;
    }
}
