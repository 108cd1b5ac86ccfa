/*
 * Custom view that draws HTML-derived styled text one character at a time and does its own line
 * wrapping inside onDraw. setText parses the HTML into a Spanned, with images resolved through a
 * UriImageGetter bound to this view, then requests a redraw. onDraw walks the characters and
 * applies each one's spans to a shared paint. It then moves a pen position along and records
 * per-line bookkeeping in Line objects held in lines.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.View;

import com.nortatra.news.util.CharUtils;

import io.galvafen.library.core.image.UriImageGetter;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.LinkedList;
import java.util.List;

public class ContentView extends View {
    private final Logger logger = LoggerFactory.getLogger(ContentView.class);
    /**
     * Rebuilt on every draw; a line is stored only when a newline or a wrap closes it, so the last
     * line is never added.
     */
    private List<Line> lines = new LinkedList<Line>();
    private TextPaint mTextPaint = new TextPaint();
    private Spanned mText = null;

    public ContentView(Context context) {
        super(context);
        initView();
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mTextPaint.setTextSize(AndroidUtils.spToPx(getContext(), 16));
        mTextPaint.setColor(Color.parseColor("#222222"));
        mTextPaint.setAntiAlias(true);

        final int padding = AndroidUtils.dpToPx(getContext(), 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setText(String text) {
        mText = Html.fromHtml(text, new UriImageGetter(this), null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) {
            return;
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        // Usable text width inside the paddings; the wrap test compares the pen x against this.
        final int width = getMeasuredWidth() - paddingLeft - paddingRight;

        int lineHeight = mTextPaint.getFontMetricsInt(null);

        float x = paddingLeft;
        // y is a baseline: the first line's baseline sits one default line height below the top
        // padding.
        float y = paddingTop + lineHeight;

        lines.clear();
        Line line = new Line();
        line.drawY = y;

        for (int index = 0; index < mText.length(); index++) {

            // A newline closes the current line at the index before it and starts a new one at the
            // left padding, one line height lower, using the previous character's lineHeight.
            if (mText.charAt(index) == '\n') {
                line.end = index - 1;
                lines.add(line);

                x = paddingLeft;
                y = y + lineHeight;

                line = new Line();
                line.start = index;
                line.drawX = x;
                line.drawY = y;
            }

            // Reset to the initView defaults before each character so one character's spans do not
            // leak into the next.
            mTextPaint.reset();
            mTextPaint.setTextSize(AndroidUtils.spToPx(getContext(), 16));
            mTextPaint.setColor(Color.parseColor("#222222"));
            mTextPaint.setAntiAlias(true);

            // Every CharacterStyle covering this character modifies the paint, so textSize and
            // lineHeight below reflect that character's own styling.
            for (CharacterStyle cs : mText.getSpans(index, index + 1, CharacterStyle.class)) {
                cs.updateDrawState(mTextPaint);
            }
            float textSize = mTextPaint.getTextSize();
            lineHeight = mTextPaint.getFontMetricsInt(null);
            // Each character first advances x by a full text size, as if it were a square cell;
            // half-width ones are pulled back after drawing.
            x = x + textSize;

            // Wrapping starts once x passes a third of a text size short of width, e.g. with 48px
            // text and width 1000, x of 990 exceeds 984.
            if (mText.charAt(index) != '\n' && x > width - textSize / 3) {
                // Full stops and commas may hang past the right edge instead of wrapping
                switch (mText.charAt(index)) {
                    case '。':
                        line.isOutside = true;
                        break;
                    case '，':
                        // A comma also tucks back a fifth of the text size, 9.6px at 48px.
                        x = x - textSize / 5;
                        line.isOutside = true;
                        break;
                    default:
                        // Any other character moves to a fresh line that starts at this index and
                        // is drawn at the left padding.
                        line.end = index - 1;
                        lines.add(line);

                        y = y + lineHeight;
                        x = paddingLeft;
                        line = new Line();
                        line.start = index;
                        line.drawX = x;
                        line.drawY = y;
                }
            }

            canvas.drawText(String.valueOf(mText.charAt(index)), x, y, mTextPaint);

            // DBC characters take back half a text size, so at 48px they net 24px against 48px for
            // others; the counts feed Line.
            if (CharUtils.isDbcCase(mText.charAt(index))) {
                line.dbcCase++;
                x = x - textSize / 2;
            } else {
                line.sbcCase++;
            }
        }
    }

    /**
     * Per-line record of its character range, drawing origin and counts of full-advance (sbcCase)
     * and half-advance (dbcCase) characters; isOutside marks hanging punctuation.
     */
    public class Line {
        private int start;
        private int end;
        private int sbcCase;
        private int dbcCase;

        private float drawX;
        private float drawY;

        private boolean isOutside;

        public int length() {
            // Adds one when isOutside is set, e.g. 10 full, 4 half and a hanging mark give 15.
            return (sbcCase + dbcCase) + (isOutside ? 1 : 0);
        }

        public float getWidth(float textSize) {
            // Mirrors onDraw's advances, e.g. 10 full and 4 half characters at 48px give 480 + 96
            // = 576.
            return ((sbcCase * textSize) + (dbcCase * textSize) / 2F);
        }
    }
}
