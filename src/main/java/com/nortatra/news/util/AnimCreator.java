/*
 * Builds ObjectAnimators that move a view's alpha, translationY, scaleX or scaleY from its current
 * value to a given target.
 */
package com.nortatra.news.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimCreator {

    /**
     * The start value is read when the animator is created, so starting it later still animates
     * from that earlier value.
     */
    public static ObjectAnimator setNavAlapa(View view, float value){
        return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(),
                value);
    }

    public static ObjectAnimator setNavTranslY(View view, float value){
        return ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(),
                value);
    }

    public static ObjectAnimator setNavScalelX(View view, float value){
        return ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(),
                value);
    }

    public static ObjectAnimator setNavScalelY(View view, float value){
        return ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(),
                value);
    }

}
