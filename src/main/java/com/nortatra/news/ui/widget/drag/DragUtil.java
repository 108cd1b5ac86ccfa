/*
 * Holds a static helper that moves a view down by a quarter of its height while fading it out over
 * 250ms; a height of 2000 moves it 500px.
 */
package com.nortatra.news.ui.widget.drag;

import android.animation.Animator;
import android.view.View;

public class DragUtil {

    /**
     * Closes a screen that has no shared-element transition: the view slides down and fades out,
     * then the listener hears the end.
     */
    public static void closeNotSupportTransition(View view, Animator.AnimatorListener listener) {
        view.animate().translationY(view.getHeight() / 4f).alpha(0f).setDuration(250).setListener(listener).start();
    }
}
