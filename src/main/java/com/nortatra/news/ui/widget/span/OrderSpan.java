/*
 * Lays out and draws a tagged, justified paragraph by hand inside a TextView, then resizes the
 * view to fit. getSize claims the full screen width and keeps the layout's font metrics. draw
 * records the baseline from the call covering [0,1) and skips every call that does not end at
 * text.length()-1. That final call splits the text into Line records, breaks before opening quotes
 * or brackets, and keeps short letter or digit runs whole. Each line is drawn with two leading
 * slots (the tag on the first line, spaces after) and extra per-character spacing that fills the
 * width, except on the last line.
 */
package com.nortatra.news.ui.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;
import com.nortatra.news.util.CharUtils;

import java.util.LinkedList;
import java.util.List;

public class OrderSpan extends ReplacementSpan {

    /**
     * Added to maxWidth and subtracted again in the break test, so it widens the justify target of
     * hanging lines only.
     */
    private float PADDING_RIGHT = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_6);
    private TextView mTextView;
    /**
     * Baseline saved from the [0,1) draw call; 0 means none was saved and the current y is used.
     */
    private int mY;
    private float mTextSize;
    /**
     * Filled by getSize; getFontMetricsInt writes into it when it is non-null.
     */
    private Paint.FontMetricsInt mFoutMetricsInt;
    private String tag;
    /**
     * Extra vertical gap added between lines and once more in the final height.
     */
    private float heightSpaning;
    private float widthPadding;

    public OrderSpan(String tag, TextView textView, float widthPadding, float heightSpaning) {
        this.mTextView = textView;
        this.widthPadding = widthPadding;
        this.heightSpaning = heightSpaning;
        this.tag = tag;
        this.mTextSize = textView.getTextSize();
    }

    private void resetPaint(Paint paint) {
        paint.reset();
        paint.set(mTextView.getPaint());
        paint.setAntiAlias(true);
        paint.setColor(mTextView.getCurrentTextColor());
        paint.setTextSize(mTextSize);
        paint.setTypeface(mTextView.getTypeface());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Layout covers indices 0 to len-1, so the last character of text is never measured or
        // drawn.
        int len = text.length() - 1;
        if (start == 0 && end == 1) {
            this.mY = y;
            return;
        } else if (end != len) {
            return;
        }
        y = mY != 0 ? mY : y;
        resetPaint(paint);
        List<Line> lines = new LinkedList<>();
        float startX = x;
        // Example: width 1080, widthPadding 60, PADDING_RIGHT 18, text size 48 gives 1080-60+18-96
        // = 942, and a line breaks once its width passes 924.
        float maxWidth = mTextView.getWidth() - widthPadding + PADDING_RIGHT - mTextSize * 2;
        float startY = y;
        float lineY = startY;
        Line line = new Line();
        line.start = 0;
        line.drawX = startX;
        line.drawY = startY;
        // Index where the current letter or digit run began, or -1 outside a run.
        int startI = -1;
        for (int i = 0; i < len; ) {
            char c = text.charAt(i);
            line.width += paint.measureText(text, i, i + 1);
            line.width += CharUtils.getOffset(c, mTextSize);
            line.length++;
            if (CharUtils.isLetter(c) || CharUtils.isDigit(c)) {
                if (startI == -1) {
                    startI = i;
                }
            } else {
                startI = -1;
            }
            int lineSpacing = paint.getFontMetricsInt(mFoutMetricsInt);
            if (line.width > maxWidth - PADDING_RIGHT) {
                // When there is no next character, '~' is passed to isOutside in its place.
                char cc = i + 1 < len ? text.charAt(i + 1) : '~';
                // The next character is marked as hanging past the edge and stays on this line
                // instead of starting a new one.
                if (CharUtils.isOutside(cc)) {
                    line.isOutside = true;
                    line.end = i + 1;
                    line.outsideChar = cc;
                } else {
                    // An opening quote or full-width bracket is taken off this line and starts the
                    // next one, so it is never left dangling at a line end.
                    if (c == '“' || c == '（') {
                        line.width -= paint.measureText(text, i, i + 1);
                        line.width -= CharUtils.getOffset(c,mTextSize);
                        line.length--;
                        line.end = i - 1;
                        lines.add(line);
                        lineY += lineSpacing + heightSpaning;
                        line = new Line();
                        line.start = i;
                        line.drawY = lineY;
                        line.drawX = startX;
                        line.width += paint.measureText(text, i, i + 1);
                        line.width += CharUtils.getOffset(c,mTextSize);
                        line.length++;
                    } else if ((CharUtils.isLetter(c) && CharUtils.isLetter(cc)) || (CharUtils.isDigit(c) && CharUtils.isDigit(cc))) {
                        // move the unfinished word to the next line
                        if (i - startI < 22) {
                            // Only runs of at most 22 characters move whole. Example: startI 40
                            // and i 45 move 6 characters, and their widths are taken off this line
                            // and added to the new one.
                            int moved = i - startI + 1;
                            for (int k = startI; k <= i; k++) {
                                line.width -= paint.measureText(text, k, k + 1);
                                line.width -= CharUtils.getOffset(text.charAt(k), mTextSize);
                            }
                            line.length -= moved;
                            line.end = startI - 1;
                            lines.add(line);
                            lineY += lineSpacing + heightSpaning;
                            line = new Line();
                            for (int k = startI; k <= i; k++) {
                                line.width += paint.measureText(text, k, k + 1);
                                line.width += CharUtils.getOffset(text.charAt(k), mTextSize);
                            }
                            line.length = moved;
                            line.start = startI;
                            line.drawY = lineY;
                            line.drawX = startX;
                            startI = -1;
                        } else {
                            // Runs longer than that are cut right after i.
                            line.end = i;
                            lines.add(line);
                            if (i + 1 < len) {
                                lineY += lineSpacing + heightSpaning;
                                line = new Line();
                                line.start = i + 1;
                                line.drawY = lineY;
                                line.drawX = startX;
                            }
                        }
                    } else {
                        line.end = i;
                        lines.add(line);
                        if (i + 1 < len) {
                            lineY += lineSpacing + heightSpaning;
                            line = new Line();
                            line.start = i + 1;
                            line.drawY = lineY;
                            line.drawX = startX;
                        }
                    }
                }
            }
            i++;
        }
        // Adds the unfinished last line, but only if it holds any width.
        if (!lines.contains(line)) {
            if (line.width > 0) {
                line.end = len - 1;
                line.drawX = startX;
                lines.add(line);
            }
        }
        Paint tagPaint = new Paint();
        resetPaint(tagPaint);
        // Smaller paint used only for the bullet tag character.
        tagPaint.setTextSize(mTextSize * 0.7f);
        // draw
        boolean isFirstLine = true;
        for (Line l : lines) {
            // Spare width is spread evenly over the line's characters. Example: maxWidth 942,
            // width 900, PADDING_RIGHT 18 and 20 characters give (942-900-18)/20 = 1.2 px extra
            // after each character.
            float offset = l.isOutside ? ((maxWidth - l.width + PADDING_RIGHT) + CharUtils.getOffsetGap(l.outsideChar, mTextView)) / l.length :
                    ((maxWidth - l.width - PADDING_RIGHT) / l.length);
            // A positive offset on the last line is cleared, so it stays left-aligned instead of
            // being stretched.
            if (offset > 0 && l == lines.get(lines.size() - 1)) {
                offset = 0;
            }

            // The two slots before l.start advance drawX by 0.9 text sizes each, so every line
            // starts at the same indent.
            for (int i = l.start - 2; i <= l.end; i++) {
                if (i >= l.start) {
                    char ch = text.charAt(i);
                    l.drawX += CharUtils.getOffsetLeft(ch,mTextSize);
                    canvas.drawText(String.valueOf(ch), l.drawX, l.drawY, paint);
                    l.drawX += offset;
                    l.drawX += paint.measureText(text, i, i + 1);
                    l.drawX += CharUtils.getOffsetRight(ch,mTextSize);
                } else if (isFirstLine) {
                    // Maps slot start-2 and start-1 to tag indices 0 and 1, so tag must hold at
                    // least two characters.
                    char ch = tag.charAt(i + 2);
                    l.drawX += CharUtils.getOffsetLeft(ch,mTextSize);
                    if ("●".equals(String.valueOf(ch))) {
                        canvas.drawText(String.valueOf(ch), l.drawX, l.drawY, tagPaint);
                    } else {
                        canvas.drawText(String.valueOf(ch), l.drawX, l.drawY, paint);
                    }
                    l.drawX += mTextSize * 0.9f;
                } else {
                    // Later lines draw blanks in the tag slots to keep the indent.
                    char ch = ' ';
                    l.drawX += CharUtils.getOffsetLeft(ch,mTextSize);
                    canvas.drawText(String.valueOf(ch), l.drawX, l.drawY, paint);
                    l.drawX += mTextSize * 0.9f;
                }
            }
            isFirstLine = false;
        }
        // Height covers every line step, one more line spacing and gap, and the view's vertical
        // padding.
        int height = (int) (lineY - startY + paint.getFontMetricsInt(mFoutMetricsInt) + heightSpaning +
                mTextView.getPaddingTop() + mTextView.getPaddingBottom());
        // When the height is unchanged, setHeight is skipped, so redrawing does not request
        // another layout.
        if (mTextView.getHeight() != height) {
            mTextView.setHeight(height);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Keeps the layout's metrics for draw and takes the whole screen width, so the span fills
        // its line.
        mFoutMetricsInt = fm;
        return UIExt.getScreenWidth();
    }

    /**
     * One laid-out line. start and end are inclusive text indices, width sums measured widths and
     * CharUtils offsets, and drawX is moved forward while drawing.
     */
    public class Line {
        public float width;
        public int length;
        public int start;
        public int end;
        public float drawX;
        public float drawY;
        public boolean isOutside;
        public char outsideChar;

        @Override
        public String toString() {
            return "Line{" +
                    "width=" + width +
                    ", length=" + length +
                    ", start=" + start +
                    ", end=" + end +
                    ", drawX=" + drawX +
                    ", drawY=" + drawY +
                    ", isOutside=" + isOutside +
                    ", outsideChar=" + outsideChar +
                    '}';
        }
    }
}
