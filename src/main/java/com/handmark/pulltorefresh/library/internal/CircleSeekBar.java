/*
 * Draws a faint full ring and, over it, an arc starting at twelve o'clock whose sweep is the
 * progress share of 360 degrees. Colours and progress are set from code, and each change asks for
 * a redraw.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that is drawn filled from the top, clockwise, in proportion to its progress (0 to 100).
 */
public class CircleSeekBar extends View {

    /**
     * Progress is clamped to 0..MAX, and the sweep is progress/MAX of a full turn.
     */
    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints use a 2 dp stroke, for example 6 px at density 3; onDraw insets the oval by
        // half of it.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        setColors(Color.parseColor("#151719"), Color.parseColor("#151719"));
    }

    /** The ring's colour and its filled arc's colour; the empty track is drawn faint. */
    public void setColors(int circleColor, int progressColor) {
        mTrackPaint.setColor(circleColor);
        // Set after setColor, which replaces the paint's alpha with the colour's own; in the other
        // order the track would lose its faintness.
        mTrackPaint.setAlpha(0x33);
        mProgressPaint.setColor(progressColor);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps the value, so -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mProgressPaint.getStrokeWidth() / 2;
        // Inset by half the stroke, because the line is centred on the oval's edge and would
        // otherwise be cut off by the view bounds.
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mOval, mTrackPaint);
        // -90 degrees is the top; a progress of 75 sweeps 270 degrees clockwise and leaves the
        // last quarter as bare track.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
