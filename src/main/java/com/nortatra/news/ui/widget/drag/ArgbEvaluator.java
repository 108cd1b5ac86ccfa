/*
 * Interpolates packed ARGB color ints for property animations. Callers share one stateless
 * instance obtained through getInstance.
 */
package com.nortatra.news.ui.widget.drag;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Each channel is unpacked with a shift and a 0xff mask and interpolated on its own.
        // Example: fraction 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha at 255 and gives each
        // color channel 0 + (int)(0.5*255) = 127, which is 0xFF7F7F7F.
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >>  8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >>  8) & 0xff;
        int endB = endInt & 0xff;

        return (int)((startA + (int)(fraction * (endA - startA))) << 24) |
                (int)((startR + (int)(fraction * (endR - startR))) << 16) |
                (int)((startG + (int)(fraction * (endG - startG))) << 8) |
                (int)((startB + (int)(fraction * (endB - startB))));
    }
}
