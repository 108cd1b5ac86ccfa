/*
 * Draws progress as one filled rectangle whose width follows a clamped value. It tells its
 * listener once, the first time that value reaches the maximum.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash screen's loading bar: fills from the left up to the progress (0-100) and tells its
 * listener once it is full.
 */
public class SlideProgressBar extends View {

    public interface ISlideProgressBar {
        void onProgressBarFinished();
    }

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress = 0;
    /**
     * Latches at the first full bar, so later setProgress(100) calls never notify again, even
     * after progress has dropped below.
     */
    private boolean mFinished = false;
    private ISlideProgressBar mListener;

    public SlideProgressBar(Context context) {
        this(context, null);
    }

    public SlideProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
    }

    public void setProgressListener(ISlideProgressBar listener) {
        mListener = listener;
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..100: 150 becomes 100 and -5 becomes 0, so overshooting still counts as
        // finished.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
        if (mProgress == MAX && !mFinished) {
            mFinished = true;
            // The flag is set even with no listener, so a listener attached later never hears of a
            // finish that already happened.
            if (mListener != null) {
                mListener.onProgressBarFinished();
            }
        }
    }

    public void finishLoadingImmediately() {
        setProgress(MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 400 px wide view at progress 25 draws 400 * 25 / 100 = 100 px; the float divisor keeps
        // fractional widths.
        canvas.drawRect(0, 0, getWidth() * mProgress / (float) MAX, getHeight(), mPaint);
    }
}
