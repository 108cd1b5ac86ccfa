/*
 * Inflates the rv_item_main_news_entrance layout and binds its LinearLayout root to two child
 * LinearLayouts, two TextViews and a plain spacing view, all required. Both inflate overloads
 * funnel into bind, which also accepts a view inflated elsewhere. bind resolves each child once,
 * in order, before calling the private constructor. The result keeps only final references, so it
 * carries no other state.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemMainNewsEntranceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llGoDissertation;

    @NonNull
    public final LinearLayout llMainEntrance;

    @NonNull
    public final TextView tvMainEntranceKick;

    @NonNull
    public final TextView tvMainEntranceTitle;

    /**
     * Typed as plain View, so the layout may use any view class for v_spacing.
     */
    @NonNull
    public final View vSpacing;

    /**
     * Two LinearLayout parameters and then two TextView parameters are adjacent. Swapping either
     * pair compiles but binds the wrong view, so the order must match the constructor call in
     * bind.
     */
    private RvItemMainNewsEntranceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGoDissertation, @NonNull LinearLayout llMainEntrance, @NonNull TextView tvMainEntranceKick, @NonNull TextView tvMainEntranceTitle, @NonNull View vSpacing) {
        this.rootView = rootView;
        this.llGoDissertation = llGoDissertation;
        this.llMainEntrance = llMainEntrance;
        this.tvMainEntranceKick = tvMainEntranceKick;
        this.tvMainEntranceTitle = tvMainEntranceTitle;
        this.vSpacing = vSpacing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated without container layout params and is not attached.
     */
    @NonNull
    public static RvItemMainNewsEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. Otherwise parent.addView throws a
     * NullPointerException and bind is never reached.
     */
    @NonNull
    public static RvItemMainNewsEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done afterwards by hand because the inflater, when attaching, returns
        // parent, and bind needs the inflated root to search and cast.
        View root = inflater.inflate(R.layout.rv_item_main_news_entrance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five lookups run in order and stop at the first miss. If ll_main_entrance and
     * tv_main_entrance_title are both absent, only ll_main_entrance is reported.
     */
    @NonNull
    public static RvItemMainNewsEntranceBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.ll_go_dissertation;
            LinearLayout llGoDissertation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGoDissertation == null) {
                break missingId;
            }

            id = R.id.ll_main_entrance;
            LinearLayout llMainEntrance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMainEntrance == null) {
                break missingId;
            }

            id = R.id.tv_main_entrance_kick;
            TextView tvMainEntranceKick = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMainEntranceKick == null) {
                break missingId;
            }

            id = R.id.tv_main_entrance_title;
            TextView tvMainEntranceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMainEntranceTitle == null) {
                break missingId;
            }

            id = R.id.v_spacing;
            // No cast is applied, so only absence can fail this step.
            View vSpacing = ViewBindings.findChildViewById(rootView, id);
            if (vSpacing == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after every
            // child was found.
            return new RvItemMainNewsEntranceBinding((LinearLayout) rootView, llGoDissertation,
                    llMainEntrance, tvMainEntranceKick, tvMainEntranceTitle, vSpacing);
        }
        // id holds the value of the failed lookup. A missing tv_main_entrance_kick produces a
        // message ending in package:id/tv_main_entrance_kick.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
