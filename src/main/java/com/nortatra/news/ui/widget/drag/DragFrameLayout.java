/*
 * Watches touches in onInterceptTouchEvent and takes over the gesture once it becomes a one-finger
 * vertical drag. From then on, onTouchEvent moves the children with the finger, scales them and
 * fades the black background. On release, the offset decides between closing the Activity and
 * animating everything back. Both touch methods share the drag flag and the start point, which
 * every ACTION_DOWN sets again.
 */
package com.nortatra.news.ui.widget.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

/**
 * The photo viewer's root: dragging the content up or down moves it (and shrinks it, while drag
 * scaling is on) and lets the black ground show through; let go past a sixth of the height, the
 * screen closes, else the content springs back.
 */
public class DragFrameLayout extends FrameLayout {
    private final int touchSlop;
    private boolean dragScale = true;
    private boolean dragging;
    private float downX;
    private float downY;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
    }

    public void setDragScale(boolean dragScale) {
        this.dragScale = dragScale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                // A drag needs one pointer, more than the touch slop vertically, and over twice
                // the horizontal distance. Pinches and sideways swipes therefore stay with the
                // children.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > dx * 2) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once dragging, returning true takes the rest of the gesture away from the children.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float offset = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                apply(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Dragging up or down both count: on a 1200px view the limit is 200px. A context
                // that is not an Activity always springs back.
                if (Math.abs(offset) > getHeight() / 6f && getContext() instanceof Activity) {
                    close((Activity) getContext());
                } else {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).animate().translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
                    }
                    setBackgroundColor(Color.BLACK);
                }
                return true;
            default:
                return true;
        }
    }

    private void apply(float offset) {
        // With a 1200px view and a 300px drag, the fraction is 0.25 and the scale 0.875. The floor
        // of 1 keeps an unmeasured view from dividing by zero, and the scale never goes below 0.5.
        float fraction = Math.min(1f, Math.abs(offset) / Math.max(1, getHeight()));
        float scale = dragScale ? 1f - fraction / 2 : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // The background follows the same fraction, from black towards transparent.
        setBackgroundColor((Integer) ArgbEvaluator.getInstance().evaluate(fraction, Color.BLACK, Color.TRANSPARENT));
    }

    private void close(Activity activity) {
        // With scaling on, the Activity ends through ActivityCompat's transition-aware finish.
        // Otherwise the content slides out first, and the Activity finishes when that animation
        // ends.
        if (dragScale) {
            ActivityCompat.finishAfterTransition(activity);
        } else {
            DragUtil.closeNotSupportTransition(this, new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    activity.finish();
                }
            });
        }
    }
}
