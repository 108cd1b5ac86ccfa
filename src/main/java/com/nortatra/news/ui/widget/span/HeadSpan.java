/*
 * Draws a run of text as a bold, dark-grey heading whose size is picked by a numeric type, then
 * resizes the host TextView to one line of that font. getSize and draw both call resetPaint first,
 * so the width reported to the layout matches what is drawn. Drawing also changes the view's
 * height, so each draw can affect layout.
 */
package com.nortatra.news.ui.widget.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;

public class HeadSpan extends ReplacementSpan {

    /**
     * Default used when type is not 1 to 4. Note that the default mOffset of 3 is raw pixels,
     * while the typed cases convert 3dp to pixels.
     */
    private float mTextSize = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_16);
    private int mOffset = 3;
    private TextView mTextView;
    private int mType;

    public HeadSpan(TextView textView, int type) {
        this.mTextView = textView;
        this.mType = type;
        // Types 1, 2, 3 and 4 give 21, 20, 19 and 18 dp text; any other value keeps the 16dp
        // default.
        switch (mType) {
            case 1:
                this.mTextSize = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_21);
                this.mOffset = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_3);
                break;
            case 2:
                this.mTextSize = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_20);
                this.mOffset = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_3);
                break;
            case 3:
                this.mTextSize = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_19);
                this.mOffset = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_3);
                break;
            case 4:
                this.mTextSize = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_18);
                this.mOffset = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_3);
                break;
        }
    }

    /**
     * Wipes whatever state the framework paint carried, so the span's look does not depend on the
     * surrounding text.
     */
    private void resetPaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setTextSize(mTextSize);
        paint.setColor(Color.parseColor("#222222"));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        resetPaint(paint);
        canvas.drawText(text, start,  end, x, y, paint);
        // Height is the font's recommended line spacing plus mOffset.
        mTextView.setHeight(paint.getFontMetricsInt(null) + mOffset);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        resetPaint(paint);
        // Width is truncated to int, so the span reports at most the measured width.
        return (int) paint.measureText(text, start, end);
    }
}
