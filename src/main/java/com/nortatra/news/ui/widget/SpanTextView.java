/*
 * A TextView that lays out and draws its own text character by character, with its own line breaks
 * and justification. onDraw may first change the text size so that lineNum characters fit across
 * the width, then walks the text building Line records from measured character widths. When a line
 * overflows, the next character may hang past the edge, the current character may move to the next
 * line, or a whole letter or digit run may move down, depending on CharUtils. Only the first three
 * lines are drawn, each spread out by dividing its leftover width among its characters. Finally
 * the view height is set to the number of lines drawn times the line spacing, and the last pen x
 * is kept for getTextWidth.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.util.CharUtils;

import java.util.LinkedList;
import java.util.List;

public class SpanTextView extends TextView {

    /**
     * Six density-independent pixels rounded to whole pixels.
     */
    private float PADDING_RIGHT = (int) (getResources().getDisplayMetrics().density * 6 + 0.5f);
    private float widthPadding = getResources().getDimensionPixelSize(R.dimen.dp_10);
    private int minTextSize = getResources().getDimensionPixelSize(R.dimen.font_13);
    private int maxTextSize = getResources().getDimensionPixelSize(R.dimen.font_17);
    /**
     * Character count above which refitText resizes the text so about this many characters span
     * the width.
     */
    private int lineNum = 17;
    private CharSequence text;
    private int realLineNum = 1;
    private Paint.FontMetricsInt mFoutMetricsInt;
    private float mTextSize;
    private float textWidthEnd;
    private float textHeightEnd;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refitText(CharSequence text) {
        if (text.length() > lineNum) {
            // Example: a width of 388 px, widthPadding 20 and PADDING_RIGHT 12 give (388 - 20 +
            // 12) / 17 ≈ 22.35 px, which is then clamped to the font_13 to font_17 range.
            float size = ((getWidth() - widthPadding + PADDING_RIGHT) / lineNum);
            if (size > maxTextSize)
                size = maxTextSize;
            else if (size < minTextSize)
                size = minTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Paint.reset clears every attribute, so only anti-aliasing, the current text color, the size
     * and the typeface set here survive into drawing.
     */
    private void resetPaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(mTextSize);
        paint.setTypeface(getTypeface());
    }

    public float getTextWidth() {
        return textWidthEnd;
    }

    public float getViewHeight() {
        return textHeightEnd;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = getText();
        refitText(text);
        mTextSize = getTextSize();
        // Only an empty String returns here; any other empty CharSequence falls through, builds no
        // lines and ends with a height of 0.
        if ("".equals(text)) {
            return;
        }
        int mLength = text.length();
        Paint paint = getPaint();
        int mX = getScrollX();
        // The first baseline sits one text size below the scroll origin.
        int mY = getScrollY() + (int) mTextSize;
        resetPaint(paint);

        List<Line> mList = new LinkedList<>();
        // Lines break once their width exceeds viewWidth - PADDING_RIGHT, which equals getWidth()
        // - widthPadding.
        float viewWidth = getWidth() - widthPadding + PADDING_RIGHT;

        Line mLine = new Line();
        mLine.start = 0;
        mLine.drawX = mX;
        mLine.drawY = mY;
        char c;
        // Index where the current run of letters or digits began, or -1 when the last character
        // was neither.
        int wordBeginWith = -1;
        int i = 0;
        while (i < mLength) {
            c = text.charAt(i);
            mLine.width += paint.measureText(text, i, i + 1);
            mLine.length++;

            boolean letterEng = CharUtils.isLetter(c);
            boolean digit = CharUtils.isDigit(c);
            if (letterEng || digit) {
                if (wordBeginWith == -1) {
                    wordBeginWith = i;
                }
            } else {
                wordBeginWith = -1;
            }

            // line spacing used to advance to the next line
            int lineSpacing = paint.getFontMetricsInt(mFoutMetricsInt);
            if (mLine.width > viewWidth - PADDING_RIGHT) {
                char tailerCharacter;
                // The character after the overflow, or '~' when the overflowing character is the
                // last one.
                if (i + 1 < mLength) {
                    tailerCharacter = text.charAt(i + 1);
                } else {
                    tailerCharacter = '~';
                }
                // The next character may hang past the edge, so the line is marked and its end
                // recorded but not closed; the next iteration checks the overflow again.
                if (CharUtils.isOutside(tailerCharacter)) {
                    mLine.isOutside = true;
                    mLine.end = i + 1;
                    mLine.outsideChar = tailerCharacter;
                } else if (CharUtils.isFirstside(c)) {
                    mLine.width -= paint.measureText(text, i, i + 1);
                    mLine.width -= CharUtils.getOffset(c, mTextSize);
                    mLine.length--;
                    mLine.end = i - 1;
                    mList.add(mLine);

                    mY += lineSpacing;
                    mLine = new Line();
                    mLine.start = i;
                    mLine.drawY = mY;
                    mLine.drawX = mX;

                    mLine.width += paint.measureText(text, i, i + 1);
                    mLine.width += CharUtils.getOffset(c, mTextSize);
                    mLine.length++;
                } else if (((letterEng && CharUtils.isLetter(tailerCharacter)) || (digit && CharUtils.isDigit(tailerCharacter))) && i - wordBeginWith < 22) {
                    mLine.width -= paint.measureText(text, Math.max(0, wordBeginWith - 1), i) - mTextSize / 3;
                    mLine.width -= CharUtils.getOffset(c, mTextSize);
                    mLine.end = wordBeginWith - 1;
                    mLine.length -= i + 1 - wordBeginWith;
                    mList.add(mLine);
                    mY += lineSpacing;
                    mLine = new Line();

                    mLine.width += paint.measureText(text, wordBeginWith, i + 1);
                    mLine.width += CharUtils.getOffset(c, mTextSize);
                    mLine.width += CharUtils.getOffset(tailerCharacter, mTextSize);
                    mLine.start = wordBeginWith;
                    mLine.length = i + 1 - wordBeginWith;
                    wordBeginWith = -1;
                    mLine.drawY = mY;
                    mLine.drawX = mX;
                } else {
                    // Plain break after the current character; a new line is opened only if
                    // characters remain, so the closed line stays in mLine and the check after the
                    // loop does not add it twice.
                    mLine.end = i;
                    mList.add(mLine);
                    if (i + 1 < mLength) {
                        mY += lineSpacing;
                        mLine = new Line();
                        mLine.start = i + 1;
                        mLine.drawY = mY;
                        mLine.drawX = mX;
                    }
                }
            }
            i++;
        }
        // Adds the final partial line, which never overflowed and so was never put in the list.
        if (!mList.contains(mLine) && mLine.width > 0) {
            mLine.end = mLength - 1;
            mLine.drawX = mX;
            mList.add(mLine);
        }

        List<Line> needDrawList = new LinkedList<>();
        for (int j = 0; j < mList.size(); j++) {
            // Lines past the third are measured but never drawn.
            if (j < 3) needDrawList.add(mList.get(j));
        }
        realLineNum = needDrawList.size();
        float widthDeviation;
        for (Line line : needDrawList) {
            if (line.isLineFeed) {
                widthDeviation = 0;
            } else {
                // Extra gap per character that spreads the line's leftover width evenly. Example:
                // viewWidth 380, PADDING_RIGHT 12, width 340 and length 20 give (380 - 340 - 12) /
                // 20 = 1.4 px. Lines with a hanging character gain PADDING_RIGHT and the gap
                // instead.
                widthDeviation = line.isOutside ? (viewWidth - line.width + PADDING_RIGHT + CharUtils.getOffsetGap(line.outsideChar, this)) / line.length
                        : (viewWidth - line.width - PADDING_RIGHT) / line.length;
            }
            // The text's final line keeps natural spacing when it has room to spare, but a
            // negative value still squeezes it.
            if (widthDeviation > 0 && line == mList.get(mList.size() - 1)) {
                widthDeviation = 0;
            }
            char word;

            for (int beginWith = line.start; beginWith <= line.end; beginWith++) {
                word = text.charAt(beginWith);
                resetPaint(paint);
                line.drawX += CharUtils.getOffsetLeft(word, mTextSize);
                canvas.drawText(String.valueOf(word), line.drawX, line.drawY, paint);
                line.drawX += widthDeviation;
                line.drawX += paint.measureText(text, beginWith, beginWith + 1);
                line.drawX += CharUtils.getOffsetRight(word, mTextSize);
            }
            // Ends up as the pen x after the last drawn line, which getTextWidth returns.
            textWidthEnd = line.drawX;
        }

        // The height covers only the drawn lines, at most three, and is applied from inside
        // onDraw.
        textHeightEnd = realLineNum * (paint.getFontMetricsInt(mFoutMetricsInt));
        setHeight((int) textHeightEnd);
    }

    /**
     * One laid-out line: start and end are inclusive character indexes, length is the character
     * count, width is the measured width, and drawX and drawY are the pen position, with drawX
     * advanced while drawing.
     */
    public class Line {

        /**
         * float, so each character's width is added in full.
         */
        public float width;
        public int length;
        public int start;
        public int end;
        public float drawX;
        public float drawY;
        public boolean isOutside;
        public char outsideChar;
        public boolean isLineFeed;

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
