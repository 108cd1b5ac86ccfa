/*
 * Both constructors pass straight to AppCompatTextView; the class sets no typeface and adds no
 * behaviour of its own.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the article and salon layouts; its font comes from the layout's fontPath.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
