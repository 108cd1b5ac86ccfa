/*
 * A character span that underlines text in a given colour by calling a two-argument
 * setUnderlineText(int, float) on the TextPaint through reflection, with thickness 4. If that
 * lookup or call throws, it falls back to a plain underline.
 */
package com.nortatra.news.ui.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import java.lang.reflect.Method;

public final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {

    private final int mColor;

    public ColoredUnderlineSpan(final int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(final TextPaint tp) {
        // colored underline via hidden API, plain underline as fallback
        try {
            Method setUnderlineText = TextPaint.class.getMethod("setUnderlineText", int.class,
                    float.class);
            setUnderlineText.invoke(tp, mColor, 4f);
        } catch (Exception e) {
            tp.setUnderlineText(true);
        }
    }
}
