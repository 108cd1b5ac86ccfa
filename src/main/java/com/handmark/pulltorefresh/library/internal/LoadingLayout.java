package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The space shown above (or below) the list while it is pulled; screens can hide what it holds
 * and draw their own indicator.
 */
public class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public void hideAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }
}
