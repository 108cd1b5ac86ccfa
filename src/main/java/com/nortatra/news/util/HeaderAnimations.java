/*
 * Builds ObjectAnimators for a view's alpha, X scale and Y scale, each running from the current
 * value to the target. Nothing is started here, so the caller sets the duration and starts or
 * combines them. The fadeTo and scale…To forms delegate to the matching animator methods and
 * return the same animators.
 */
package com.nortatra.news.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animators for the collapsing list headers: each takes a view to the given alpha or scale.
 */
public class HeaderAnimations {

    public static ObjectAnimator alphaAnimator(View view, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, to);
    }

    public static ObjectAnimator scaleXAnimator(View view, float to) {
        return ObjectAnimator.ofFloat(view, View.SCALE_X, to);
    }

    public static ObjectAnimator scaleYAnimator(View view, float to) {
        return ObjectAnimator.ofFloat(view, View.SCALE_Y, to);
    }

    public static ObjectAnimator fadeTo(View view, float to) {
        return alphaAnimator(view, to);
    }

    public static ObjectAnimator scaleXTo(View view, float to) {
        return scaleXAnimator(view, to);
    }

    public static ObjectAnimator scaleYTo(View view, float to) {
        return scaleYAnimator(view, to);
    }
}
