/*
 * Inflates the rv_item_main_news_brunch layout and binds its LinearLayout root plus twelve
 * required children, ranging from a HorizontalScrollView and several layouts to image, text and
 * SpanTextView children. Both inflate overloads funnel into bind, which resolves each child once,
 * in order, before calling the private constructor. Several ids here, including iv_main_news_bg,
 * iv_main_news_start_ic, iv_main_news_end_ic and v_spacing, are also resolved by
 * RvItemMainNewsDuanDiscussBinding. Because each bind searches only under its own root, the shared
 * constants do not collide. The object keeps only final view references, so it holds no mutable
 * state.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.SpanTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemMainNewsBrunchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HorizontalScrollView hsvTop;

    @NonNull
    public final ImageView ivBrunchImg;

    @NonNull
    public final ImageView ivMainBrunchHeadline;

    @NonNull
    public final ImageView ivMainNewsBg;

    @NonNull
    public final ImageView ivMainNewsEndIc;

    @NonNull
    public final ImageView ivMainNewsStartIc;

    @NonNull
    public final LinearLayout llBrunchPoint;

    @NonNull
    public final RelativeLayout rlMainBrunch;

    @NonNull
    public final RelativeLayout rlMainBrunchIntroduction;

    /**
     * Declared as SpanTextView, so a plain TextView under tv_main_brunch_title would fail the cast
     * in bind.
     */
    @NonNull
    public final SpanTextView tvMainBrunchTitle;

    @NonNull
    public final TextView tvMainBrunchWitticism;

    /**
     * Kept as plain View, so the layout may use any view class for v_spacing.
     */
    @NonNull
    public final View vSpacing;

    /**
     * Five ImageView parameters sit next to each other here, and two RelativeLayouts follow
     * shortly after. Swapping any two of the same type still compiles but wires the wrong view to
     * a field, so the order must match the call at the end of bind.
     */
    private RvItemMainNewsBrunchBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView hsvTop, @NonNull ImageView ivBrunchImg, @NonNull ImageView ivMainBrunchHeadline, @NonNull ImageView ivMainNewsBg, @NonNull ImageView ivMainNewsEndIc, @NonNull ImageView ivMainNewsStartIc, @NonNull LinearLayout llBrunchPoint, @NonNull RelativeLayout rlMainBrunch, @NonNull RelativeLayout rlMainBrunchIntroduction, @NonNull SpanTextView tvMainBrunchTitle, @NonNull TextView tvMainBrunchWitticism, @NonNull View vSpacing) {
        this.rootView = rootView;
        this.hsvTop = hsvTop;
        this.ivBrunchImg = ivBrunchImg;
        this.ivMainBrunchHeadline = ivMainBrunchHeadline;
        this.ivMainNewsBg = ivMainNewsBg;
        this.ivMainNewsEndIc = ivMainNewsEndIc;
        this.ivMainNewsStartIc = ivMainNewsStartIc;
        this.llBrunchPoint = llBrunchPoint;
        this.rlMainBrunch = rlMainBrunch;
        this.rlMainBrunchIntroduction = rlMainBrunchIntroduction;
        this.tvMainBrunchTitle = tvMainBrunchTitle;
        this.tvMainBrunchWitticism = tvMainBrunchWitticism;
        this.vSpacing = vSpacing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container, so the root's layout params from the XML are not applied by a
     * parent and the view stays detached.
     */
    @NonNull
    public static RvItemMainNewsBrunchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, or parent.addView throws a
     * NullPointerException after inflation but before binding.
     */
    @NonNull
    public static RvItemMainNewsBrunchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with false, because attaching inside the inflater would return parent,
        // and bind would then search under and cast the wrong view.
        View root = inflater.inflate(R.layout.rv_item_main_news_brunch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Twelve lookups run in a fixed order, and the first miss ends the build. If both
     * ll_brunch_point (seventh) and v_spacing (twelfth) are absent, only ll_brunch_point is
     * reported.
     */
    @NonNull
    public static RvItemMainNewsBrunchBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.hsv_top;
            HorizontalScrollView hsvTop = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (hsvTop == null) {
                break missingId;
            }

            id = R.id.iv_brunch_img;
            ImageView ivBrunchImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBrunchImg == null) {
                break missingId;
            }

            id = R.id.iv_main_brunch_headline;
            ImageView ivMainBrunchHeadline = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMainBrunchHeadline == null) {
                break missingId;
            }

            id = R.id.iv_main_news_bg;
            ImageView ivMainNewsBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMainNewsBg == null) {
                break missingId;
            }

            id = R.id.iv_main_news_end_ic;
            ImageView ivMainNewsEndIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMainNewsEndIc == null) {
                break missingId;
            }

            id = R.id.iv_main_news_start_ic;
            ImageView ivMainNewsStartIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMainNewsStartIc == null) {
                break missingId;
            }

            id = R.id.ll_brunch_point;
            LinearLayout llBrunchPoint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBrunchPoint == null) {
                break missingId;
            }

            id = R.id.rl_main_brunch;
            RelativeLayout rlMainBrunch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMainBrunch == null) {
                break missingId;
            }

            id = R.id.rl_main_brunch_introduction;
            RelativeLayout rlMainBrunchIntroduction = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMainBrunchIntroduction == null) {
                break missingId;
            }

            id = R.id.tv_main_brunch_title;
            // Fails with ClassCastException rather than the missing-view error if the found view
            // is not a SpanTextView.
            SpanTextView tvMainBrunchTitle = (SpanTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMainBrunchTitle == null) {
                break missingId;
            }

            id = R.id.tv_main_brunch_witticism;
            TextView tvMainBrunchWitticism = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMainBrunchWitticism == null) {
                break missingId;
            }

            id = R.id.v_spacing;
            // The only lookup without a cast, so only absence can fail it.
            View vSpacing = ViewBindings.findChildViewById(rootView, id);
            if (vSpacing == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout. Any other root class throws
            // ClassCastException here, after all twelve children were found.
            return new RvItemMainNewsBrunchBinding((LinearLayout) rootView, hsvTop, ivBrunchImg,
                    ivMainBrunchHeadline, ivMainNewsBg, ivMainNewsEndIc, ivMainNewsStartIc,
                    llBrunchPoint, rlMainBrunch, rlMainBrunchIntroduction, tvMainBrunchTitle,
                    tvMainBrunchWitticism, vSpacing);
        }
        // id holds the last value assigned before the break. A missing iv_main_news_bg therefore
        // yields a message ending in package:id/iv_main_news_bg.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
