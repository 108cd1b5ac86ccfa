/*
 * Seek bar with one step per entry of AppFontScaleUtil.FONT_SCALE. Under each tick it draws a
 * title from R.array.font_scale_items at the text size that tick's scale gives. onMeasure adds
 * room for the largest title, and onDraw paints the track, the standard thumb, then the tick dots
 * and titles. setFontScale and getTextSize convert between progress positions and scales. The
 * titles array needs at least as many entries as FONT_SCALE.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.nortatra.news.R;

/**
 * font scale seek bar
 */
public class FontScaleSeekBar extends AppCompatSeekBar {
    private static final int DEFAULT_FONT_SIZE = 14;
    private final Paint mTickMarkTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mFontScale;
    private String[] mTickMarkTitles;
    /**
     * mOffsetY and mLineHeight start as dp values, and init overwrites them with their pixel
     * equivalents.
     */
    private int mOffsetY = 40;
    private int mLineHeight = 10;
    private final Rect mRect = new Rect();

    public FontScaleSeekBar(Context context) {
        super(context);
        init(context);
    }

    public FontScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontScaleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        mTickMarkTitles = context.getResources().getStringArray(R.array.font_scale_items);
        mFontScale = AppFontScaleUtil.FONT_SCALE;

        mOffsetY = dp2px(mOffsetY);
        mLineHeight = dp2px(mLineHeight);
        mTickMarkTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTickMarkTitlePaint.setColor(ContextCompat.getColor(getContext(), R.color.primary_content));

        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.secondary_text));

        // The max is length - 1, so progress indexes FONT_SCALE directly: with five scales the
        // range is 0 to 4, and the initial progress of 1 selects the second scale.
        setMax(mFontScale.length - 1);
        setProgress(1);
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    public float getFontScale(int index) {
        // The modulo wraps indexes past the end: with five scales, index 6 reads scale 1.
        return mFontScale[index % mFontScale.length];
    }

    public int getTextSize(int index) {
        // A scale of 1.2 gives 1.2 * 14 = 16.8 sp, which is converted to pixels and truncated to
        // an int.
        return sp2px(getFontScale(index) * DEFAULT_FONT_SIZE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int tickMarkCount = getMax();

        int width = getWidth();
        int height = getHeight();
        int startY = height / 2;

        mRect.left = getPaddingLeft();
        mRect.right = width - getPaddingRight();

        mRect.top = startY - dp2px(1);
        mRect.bottom = mRect.top + dp2px(1.5f);
        canvas.drawRect(mRect, mLinePaint);

        // The track is drawn before super.onDraw, so the thumb is painted over it.
        super.onDraw(canvas);

        // captured before mRect is reused for text bounds below
        int lineWidth = mRect.right = mRect.width();

        for (int index = 0; index <= tickMarkCount; index++) {
            // draw tick circle
            float tickX = getPaddingLeft() + lineWidth * index / tickMarkCount;
            canvas.drawCircle(tickX, startY, dp2px(3), mTickMarkTitlePaint);
            // draw tick mark title
            String tickMarkTitle = mTickMarkTitles[index];
            mTickMarkTitlePaint.getTextBounds(tickMarkTitle, 0, tickMarkTitle.length(), mRect);
            mTickMarkTitlePaint.setTextSize(sp2px(mFontScale[index] * DEFAULT_FONT_SIZE));
            // All titles share one baseline y, the pixel size of the largest scale's text, so they
            // line up whatever their own size.
            canvas.drawText(tickMarkTitle, tickX, sp2px(mFontScale[mFontScale.length-1] * DEFAULT_FONT_SIZE), mTickMarkTitlePaint);
        }
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = getMeasuredWidth();
        // The extra height is the largest title's text size plus mOffsetY; the original measure
        // modes are kept.
        int height = getMeasuredHeight()
                + sp2px(mFontScale[mFontScale.length-1]*DEFAULT_FONT_SIZE) + mOffsetY;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, widthMeasureMode),
                MeasureSpec.makeMeasureSpec(height, heightMeasureMode));
    }

    public void setFontScale(float fontScale) {
        for (int i = 0; i < mFontScale.length; i++) {
            // Matching uses exact float equality, so a scale that is not in FONT_SCALE leaves the
            // progress unchanged.
            if (fontScale == mFontScale[i]) {
                setProgress(i);
                break;
            }
        }
    }
}
