/*
 * Recolors its image whenever its drawable state changes, applying the color from its
 * ColorStateList that matches the current state as a plain color filter.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image tinted by a color state list, so a tab icon follows its tab's selected state.
 */
public class TintableImageView extends AppCompatImageView {

    private ColorStateList mTint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads setColorFilter for a state list; null keeps the last applied filter, because
     * updateTint then does nothing.
     */
    public void setColorFilter(ColorStateList tint) {
        mTint = tint;
        updateTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTint();
    }

    private void updateTint() {
        if (mTint != null) {
            // Calls the int overload, not the one above; a state that no entry matches falls back
            // to the list's default color.
            setColorFilter(mTint.getColorForState(getDrawableState(), mTint.getDefaultColor()));
        }
    }
}
