/*
 * Turns on uniform auto-sizing at construction, from 8sp up to the size the layout gave, in 1sp
 * steps, on a single line.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * Keeps its text on one line, shrinking the text size (down to 8sp) until it fits the width.
 */
public class AutofitTextViewLineOne extends AppCompatTextView {

    public AutofitTextViewLineOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        // The layout's size in sp, but at least 9, so the maximum stays above the 8sp minimum that
        // the autosize call needs: 42px at scaledDensity 3 gives 14.
        int max = Math.max(9, Math.round(getTextSize() / getResources().getDisplayMetrics().scaledDensity));
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, max, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
