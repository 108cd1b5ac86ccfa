/*
 * Draws a divider after every item of a linear RecyclerView. getItemOffsets reserves dividerSize
 * pixels below each item (vertical) or to its right (any other orientation), and onDraw paints
 * into exactly that gap. The gap is reserved after the last item too, and a given drawable takes
 * the place of the colour.
 */
package com.nortatra.news.ui.salon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerSize;
    private final Drawable drawable;
    private final Paint paint = new Paint();

    public RecyclerViewDivider(int orientation, int dividerSize, int color, Drawable drawable) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.drawable = drawable;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Orientation values other than LinearLayoutManager.VERTICAL fall to the horizontal
        // branch, here and in onDraw.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // With dividerSize 2 and a child at left 0, right 1080 and bottom 300, this fills
                // 0,300 to 1080,302, the strip the offset left under it.
                fill(c, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerSize);
            } else {
                fill(c, child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom());
            }
        }
    }

    private void fill(Canvas c, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        } else {
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
