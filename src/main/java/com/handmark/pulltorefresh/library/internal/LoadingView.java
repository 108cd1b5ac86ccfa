package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingView extends ImageView {
    public LoadingView(Context context) {
        super(context);
        startLoading();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLoading();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startLoading();
    }

    /**
     * Runs from every constructor, so any background must already be an AnimationDrawable, usually
     * from XML attributes; a missing background is skipped, and any other background makes the cast throw.
     */
    private void startLoading() {
        AnimationDrawable drawable = (AnimationDrawable) getBackground();
        if (drawable != null) {
            drawable.start();
        }
    }
}
