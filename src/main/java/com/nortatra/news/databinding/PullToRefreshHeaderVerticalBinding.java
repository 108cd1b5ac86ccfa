/*
 * Binds the pull-to-refresh header layout, whose views are inflated straight into a parent the
 * caller supplies, and exposes seven child views as public fields. inflate adds the layout's views
 * to that parent and then runs bind on the parent, so the parent itself becomes the binding's
 * root. bind can also be called directly on any view that already holds these children. The
 * lookups run in a fixed order and stop at the first view that is missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever parent the views were bound from, not a
     * view declared by this layout.
     */
    private final View rootView;
    public final LinearLayout flInner;
    public final FrameLayout flySeekbar;
    public final ImageView ivMoreBottom;
    public final ImageView ivMoreUp;
    public final LinearLayout llyTextGroup;
    public final CircleSeekBar pullToRefreshImage;
    public final TextView pullToRefreshText;

    private PullToRefreshHeaderVerticalBinding(View view, LinearLayout linearLayout, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, CircleSeekBar circleSeekBar, TextView textView) {
        this.rootView = view;
        this.flInner = linearLayout;
        this.flySeekbar = frameLayout;
        this.ivMoreBottom = imageView;
        this.ivMoreUp = imageView2;
        this.llyTextGroup = linearLayout2;
        this.pullToRefreshImage = circleSeekBar;
        this.pullToRefreshText = textView;
    }

    public static PullToRefreshHeaderVerticalBinding bind(View view) {
        // j always holds the id currently being looked up, so when a lookup returns null the throw
        // below names that exact id. For example, if fl_inner is found but fly_seekbar is not, the
        // message carries fly_seekbar's resource name.
        int j = R.id.fl_inner;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, j);
        if (linearLayout != null) {
            j = R.id.fly_seekbar;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, j);
            if (frameLayout != null) {
                j = R.id.iv_more_bottom;
                ImageView imageView = ViewBindings.findChildViewById(view, j);
                if (imageView != null) {
                    j = R.id.iv_more_up;
                    ImageView imageView2 = ViewBindings.findChildViewById(view, j);
                    if (imageView2 != null) {
                        j = R.id.lly_text_group;
                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, j);
                        if (linearLayout2 != null) {
                            j = R.id.pull_to_refresh_image;
                            CircleSeekBar circleSeekBar = ViewBindings.findChildViewById(view, j);
                            if (circleSeekBar != null) {
                                j = R.id.pull_to_refresh_text;
                                TextView textView = ViewBindings.findChildViewById(view, j);
                                if (textView != null) {
                                    return new PullToRefreshHeaderVerticalBinding(view, linearLayout, frameLayout, imageView, imageView2, linearLayout2, circleSeekBar, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups came back null, which means the layout under the
        // view does not hold a view this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(j)));
    }

    public static PullToRefreshHeaderVerticalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // This inflate call attaches the inflated views to viewGroup directly, which is why a
            // null parent is refused above and why bind runs on viewGroup rather than on the
            // returned view.
            layoutInflater.inflate(R.layout.pull_to_refresh_header_vertical, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
