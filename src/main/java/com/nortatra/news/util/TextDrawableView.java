/*
 * A custom onDraw moves the left compound drawable's bounds before the text view draws it. The
 * platform centres the drawable on the content height, and the offset pulls it up to the centre of
 * the first line when the text wraps.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text view with a left drawable that sits at its first line, as a bullet does, however many
 * lines the text runs to.
 */
public class TextDrawableView extends AppCompatTextView {

    public TextDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftDrawable(int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
        if (drawable != null) {
            // setCompoundDrawables uses the bounds as given, so a drawable left without bounds
            // would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && getLayout() != null && getLineCount() > 1) {
            // Worked numbers: a 100-pixel content area centres at 50, and a first line from 0 to
            // 20 centres at 10. The offset is then -40, which moves the drawable 40 pixels up from
            // the middle.
            int firstLineCenter = (getLayout().getLineTop(0) + getLayout().getLineBottom(0)) / 2;
            int contentCenter = (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom()) / 2;
            int h = left.getIntrinsicHeight();
            int offset = firstLineCenter - contentCenter;
            left.setBounds(0, offset, left.getIntrinsicWidth(), offset + h);
        } else if (left != null) {
            // Single-line text keeps the platform's centred place; the bounds are reset so an
            // earlier offset does not linger.
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        super.onDraw(canvas);
    }
}
