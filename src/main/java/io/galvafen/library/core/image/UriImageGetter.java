/*
 * Supplies images for Html.fromHtml. Each source gets an empty LevelListDrawable at once, and a
 * background load fills it in later. When the bitmap arrives it is added at level 1 and sized to
 * the target's inner width, and the view is redrawn.
 */
package io.galvafen.library.core.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Images of HTML text shown in a view: each starts empty and is filled in, scaled to the view's
 * width, once loaded; the view is then redrawn.
 */
public class UriImageGetter implements Html.ImageGetter {

    private final View target;

    public UriImageGetter(View target) {
        this.target = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned empty at level 0, so the text lays out without the image until the load
        // finishes.
        final LevelListDrawable drawable = new LevelListDrawable();
        GImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A failed or empty load leaves the drawable empty.
                if (bitmap == null) {
                    return;
                }
                int width = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
                // Keeps the aspect ratio; for example, an inner width of 300 and a 600×400 bitmap
                // give a height of 400 * 300 / 600 = 200. If the view has no width yet, the
                // bitmap's own size is used.
                int height = width > 0 ? bitmap.getHeight() * width / bitmap.getWidth() : bitmap.getHeight();
                if (width <= 0) {
                    width = bitmap.getWidth();
                }
                drawable.addLevel(1, 1, new BitmapDrawable(target.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                if (target instanceof TextView) {
                    TextView textView = (TextView) target;
                    // Setting the same text again makes the TextView lay it out anew, so the image
                    // span picks up the new bounds.
                    textView.setText(textView.getText());
                }
                target.invalidate();
            }
        });
        return drawable;
    }
}
