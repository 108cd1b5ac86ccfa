/*
 * Renders views into bitmaps for sharing: either a single view as it is laid out, or every item of
 * a RecyclerView stacked into one tall image. Items off screen are created and bound through the
 * list's own adapter, sized to the list's width, drawn, and then combined. Each part is recycled
 * once it has been copied.
 */
package com.nortatra.news.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotUtils {

    /**
     * Draws the view as laid out on a white ground.
     */
    public static Bitmap takeScreenShot(View view) {
        // A view not yet laid out has no size, and a zero-sized bitmap cannot be created, so this
        // yields null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white ground goes down first, so transparent parts of the view come out white rather
        // than see-through.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a whole article list, every item and not only those on screen, one under another; must
     * run on the main thread. Any other view is drawn as laid out.
     */
    @SuppressWarnings("unchecked")
    public static Bitmap takeArticleScreenShotUIThread(View view) {
        if (!(view instanceof RecyclerView) || ((RecyclerView) view).getAdapter() == null) {
            return takeScreenShot(view);
        }
        RecyclerView recyclerView = (RecyclerView) view;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
        int width = recyclerView.getWidth();
        // A list not yet laid out has no width to measure its items with.
        if (width <= 0) {
            return null;
        }
        List<Bitmap> parts = new ArrayList<>();
        int height = 0;
        // All parts stay in memory until they are combined, so memory use grows with the item
        // count and the item heights.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // An item on screen is drawn as laid out: a header or footer view is one view, which
            // no new holder may take while the list holds it.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            View item;
            if (holder != null) {
                item = holder.itemView;
            } else {
                // An off-screen item gets a fresh holder bound at its position; that holder is
                // never attached to the list.
                holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                item = holder.itemView;
                // The exact list width and an unbounded height let each item take its full natural
                // height.
                item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            }
            Bitmap part = takeScreenShot(item);
            if (part != null) {
                parts.add(part);
                height += part.getHeight();
            }
        }
        // When no item could be drawn, for example with an empty adapter, the result is null.
        if (height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        for (Bitmap part : parts) {
            // Parts are stacked top to bottom in adapter order: heights of 300 and 500 put the
            // second part at 300 in an 800-pixel image.
            canvas.drawBitmap(part, 0, top, null);
            top += part.getHeight();
            // A part's pixels have been copied into the result, so the part can be freed at once.
            part.recycle();
        }
        return bitmap;
    }
}
