// Stand-in for Skeleton's view screen: puts a placeholder layout in the bound view's place, with a
// pulsing shimmer colour over it, and puts the view back on hide.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View view;
    private final View skeleton;
    private final ObjectAnimator shimmer;

    private ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        skeleton = LayoutInflater.from(view.getContext()).inflate(builder.layoutId, (ViewGroup) view.getParent(), false);
        if (builder.shimmer) {
            ColorDrawable highlight = new ColorDrawable(ContextCompat.getColor(view.getContext(), builder.colorRes));
            skeleton.setForeground(highlight);
            // In this stub the alpha pulses, while Skeleton sweeps a gradient highlight across the
            // placeholder.
            shimmer = ObjectAnimator.ofInt(highlight, "alpha", 0, 128, 0);
            shimmer.setDuration(builder.duration);
            shimmer.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            shimmer = null;
        }
    }

    @Override
    public void show() {
        swap(view, skeleton);
        if (shimmer != null) {
            shimmer.start();
        }
    }

    @Override
    public void hide() {
        if (shimmer != null) {
            shimmer.cancel();
        }
        swap(skeleton, view);
    }

    private static void swap(View from, View to) {
        ViewGroup parent = (ViewGroup) from.getParent();
        if (parent == null || to.getParent() != null) {
            return;
        }
        int index = parent.indexOfChild(from);
        ViewGroup.LayoutParams params = from.getLayoutParams();
        parent.removeView(from);
        parent.addView(to, index, params);
    }

    public static class Builder {
        private final View view;
        private int layoutId;
        private boolean shimmer = true;
        private int duration = 1000;
        private int colorRes = android.R.color.white;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder angle(int angle) {
            // This stub ignores the angle, while Skeleton tilts its shimmer by it.
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
