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
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
