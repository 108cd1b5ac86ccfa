/*
 * Shows a centered square loading view over a transparent background and pulses it with an endless
 * scale-and-fade animation. Visibility changes are mirrored onto the inner view, and
 * startAnimation must be called for the pulse to begin.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;

/**
 * LineLoading样式
 */
public class LineLoadingBar extends FrameLayout {

    private View loadingView;

    public LineLoadingBar(Context context) {
        super(context);
        initView(context);
    }

    public LineLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LineLoadingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null root, so the XML root's layout params are discarded; centered
        // params sized from R.dimen.dp_45 on both sides replace them.
        loadingView = LayoutInflater.from(context).inflate(R.layout.line_loading_view, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIExt.dimenValPxInt(context, R.dimen.dp_45),
                UIExt.dimenValPxInt(context, R.dimen.dp_45));
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);
        setBackgroundColor(0x00000000);
        addView(loadingView);
    }

    @Override
    public void setVisibility(int visibility) {
        // Sets the child first, then this view, so both hide or show together.
        loadingView.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    /**
     * A no-argument overload, distinct from View.startAnimation(Animation); each call builds a new
     * set that replaces whatever animation the inner view was running.
     */
    public void startAnimation() {
        // Scales width only, from 30% to full around the view's center, while alpha falls from 1.0
        // to 0.2; both repeat endlessly, restarting each cycle.
        Animation scaleAnimation =
                new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Set on the AnimationSet, the 500 ms duration applies to both children, so one pulse
        // takes half a second with one shared interpolator.
        animationSet.setDuration(500);
        loadingView.startAnimation(animationSet);
    }
}
