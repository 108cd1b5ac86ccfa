/*
 * Turns on inter-word justification at construction. On API levels below Q the call is skipped, so
 * the text there keeps the default alignment.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose lines are justified to both edges.
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
