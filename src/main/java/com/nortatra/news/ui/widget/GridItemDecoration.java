/*
 * Spaces and draws dividers for a RecyclerView in one column or a grid. getItemOffsets reserves
 * dividerSize below every item, and to the right of every item outside the last column. onDraw
 * fills those gaps. In a single column it indents the lines by margin at both ends; in a grid it
 * indents the column lines by margin at top and bottom. The span count is read at each call, and
 * any manager other than GridLayoutManager counts as one column.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of dividerSize pixels under each item and, in a grid, between columns; indented by margin
 * pixels at both ends. Drawn with the drawable if given, else in the colour.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int margin;
    private final int dividerSize;
    private final Drawable drawable;
    private final Paint paint = new Paint();

    public GridItemDecoration(Context context, int margin, int dividerSize, int color, Drawable drawable) {
        this.margin = margin;
        this.dividerSize = dividerSize;
        this.drawable = drawable;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, assuming each item takes one span: with 3
        // spans, positions 2, 5 and 8 are last. A position of -1 gives 0 % 3, so it also counts as
        // the last column.
        boolean lastColumn = spanCount == 1 || (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : dividerSize, dividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Single column, margin 16, dividerSize 2, child from 0 to 1080 with bottom 200: the
            // line fills 16,200 to 1064,202. In a grid the line runs past the right edge by
            // dividerSize to cross the column gap.
            fill(c, child.getLeft() + (spanCount == 1 ? margin : 0), child.getBottom(),
                    child.getRight() - (spanCount == 1 ? margin : 0) + (spanCount == 1 ? 0 : dividerSize), child.getBottom() + dividerSize);
            // The column line uses the same last-column test as getItemOffsets, so it is drawn
            // only where a right gap was reserved.
            if (spanCount > 1 && (position + 1) % spanCount != 0) {
                fill(c, child.getRight(), child.getTop() + margin, child.getRight() + dividerSize, child.getBottom() - margin);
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
