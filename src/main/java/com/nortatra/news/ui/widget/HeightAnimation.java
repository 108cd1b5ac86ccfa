/*
 * Adds nothing to ResizeAnimation; it passes the view and both heights straight through.
 */
package com.nortatra.news.ui.widget;

import android.view.View;

public class HeightAnimation extends ResizeAnimation {

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        super(view, fromHeight, toHeight);
    }
}
