/*
 * Sets a TextView's size (in sp) and colour by interpolating linearly between the unselected and
 * selected values with the fraction the indicator passes. At 0 the view gets the unselected
 * values, at 1 the selected ones, and between them a straight-line mix.
 */
package io.library.android.indicator.transition;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import io.library.android.indicator.Indicator;

/**
 * Styles a tab's text by how selected it is: size (sp) and colour blend from the unselected
 * values to the selected ones.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private final float selectSize;
    private final float unSelectSize;
    private final int selectColor;
    private final int unSelectColor;

    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        // Views that are not TextViews are left untouched, so a tab built from some other view
        // type gets no styling.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView text = (TextView) view;
        // Example: unselected 14, selected 18 and fraction 0.5 give 16 sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        text.setTextColor(blend(unSelectColor, selectColor, selectPercent));
    }

    /**
     * Interpolates each ARGB channel on its own and truncates it with the int cast. Example: red
     * going from 0 to 255 at f = 0.5 gives 127.
     */
    private static int blend(int from, int to, float f) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
