package com.nortatra.news.ui.article;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LiveImageSpan extends ImageSpan {

    public LiveImageSpan(Drawable drawable) {
        super(drawable);
    }

    // Draw the drawable vertically centered on the middle of the text,
    // halfway between its ascent and descent.
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y=100, ascent=-30, descent=8 gives a text middle of (108+70)/2=89. With a
        // bounds bottom of 20, transY is 79, so the image spans 79 to 99, centred at 89.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) -
                b.getBounds().bottom/2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
