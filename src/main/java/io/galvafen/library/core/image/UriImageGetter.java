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
 * Images of HTML text shown in a TextView: each starts empty and is filled in, scaled to the
 * view's width, once loaded; the text is then set again so it shows.
 */
public class UriImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public UriImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        GImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int height = width > 0 ? bitmap.getHeight() * width / bitmap.getWidth() : bitmap.getHeight();
                if (width <= 0) {
                    width = bitmap.getWidth();
                }
                drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
