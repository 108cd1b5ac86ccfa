/*
 * Ties its alpha to the pressed state: every drawable-state change sets half opacity while pressed
 * and full opacity otherwise.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that dims while pressed, as touch feedback.
 */
public class TouchableEffectTextView extends AppCompatTextView {

    public TouchableEffectTextView(Context context) {
        super(context);
    }

    public TouchableEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This overwrites any alpha set elsewhere at the next state change.
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
