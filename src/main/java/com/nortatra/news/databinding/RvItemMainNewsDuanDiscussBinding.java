/*
 * Inflates the rv_item_main_news_duan_discuss layout and binds its RelativeLayout root plus eight
 * required children, among them an AutoFixTextView and two nested RelativeLayouts. Both inflate
 * overloads funnel into bind, which resolves each child once and then calls the private
 * constructor. Several ids are shared with RvItemMainNewsBrunchBinding, but each bind searches
 * only under its own root view. After construction the object holds only final references and no
 * other state.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.AutoFixTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemMainNewsDuanDiscussBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivMainNewsBg;

    @NonNull
    public final ImageView ivMainNewsEndIc;

    @NonNull
    public final ImageView ivMainNewsStartIc;

    @NonNull
    public final RelativeLayout rlMainDuanDiscuss;

    @NonNull
    public final RelativeLayout rlMainDuanDiscussIntroduction;

    /**
     * Declared as AutoFixTextView, so tv_main_duan_foreword must be that class in the layout, or
     * the cast in bind fails.
     */
    @NonNull
    public final AutoFixTextView tvMainDuanForeword;

    @NonNull
    public final TextView tvMainDuanTitle;

    @NonNull
    public final View vSpacing;

    /**
     * Three ImageViews and then two RelativeLayouts appear consecutively. A swapped pair of the
     * same type compiles silently and binds the wrong view, so the order must match the call that
     * ends bind.
     */
    private RvItemMainNewsDuanDiscussBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMainNewsBg, @NonNull ImageView ivMainNewsEndIc, @NonNull ImageView ivMainNewsStartIc, @NonNull RelativeLayout rlMainDuanDiscuss, @NonNull RelativeLayout rlMainDuanDiscussIntroduction, @NonNull AutoFixTextView tvMainDuanForeword, @NonNull TextView tvMainDuanTitle, @NonNull View vSpacing) {
        this.rootView = rootView;
        this.ivMainNewsBg = ivMainNewsBg;
        this.ivMainNewsEndIc = ivMainNewsEndIc;
        this.ivMainNewsStartIc = ivMainNewsStartIc;
        this.rlMainDuanDiscuss = rlMainDuanDiscuss;
        this.rlMainDuanDiscussIntroduction = rlMainDuanDiscussIntroduction;
        this.tvMainDuanForeword = tvMainDuanForeword;
        this.tvMainDuanTitle = tvMainDuanTitle;
        this.vSpacing = vSpacing;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root receives no container layout params and remains
     * detached.
     */
    @NonNull
    public static RvItemMainNewsDuanDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is only optional when attachToParent is false. With true and null, parent.addView
     * throws a NullPointerException before binding.
     */
    @NonNull
    public static RvItemMainNewsDuanDiscussBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because it would then return parent, and bind
        // needs the inflated root itself.
        View root = inflater.inflate(R.layout.rv_item_main_news_duan_discuss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eight lookups run in order, and the first absent id aborts the rest. If both
     * rl_main_duan_discuss and v_spacing are missing, only rl_main_duan_discuss appears in the
     * error.
     */
    @NonNull
    public static RvItemMainNewsDuanDiscussBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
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

            id = R.id.rl_main_duan_discuss;
            RelativeLayout rlMainDuanDiscuss = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMainDuanDiscuss == null) {
                break missingId;
            }

            id = R.id.rl_main_duan_discuss_introduction;
            RelativeLayout rlMainDuanDiscussIntroduction = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMainDuanDiscussIntroduction == null) {
                break missingId;
            }

            id = R.id.tv_main_duan_foreword;
            // A view found under this id but not of class AutoFixTextView throws
            // ClassCastException instead of reaching the missing-view error.
            AutoFixTextView tvMainDuanForeword = (AutoFixTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMainDuanForeword == null) {
                break missingId;
            }

            id = R.id.tv_main_duan_title;
            TextView tvMainDuanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMainDuanTitle == null) {
                break missingId;
            }

            id = R.id.v_spacing;
            // Not cast, so any view class with v_spacing passes and only absence fails.
            View vSpacing = ViewBindings.findChildViewById(rootView, id);
            if (vSpacing == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout. Another root class throws
            // ClassCastException even though every child lookup succeeded.
            return new RvItemMainNewsDuanDiscussBinding((RelativeLayout) rootView, ivMainNewsBg,
                    ivMainNewsEndIc, ivMainNewsStartIc, rlMainDuanDiscuss,
                    rlMainDuanDiscussIntroduction, tvMainDuanForeword, tvMainDuanTitle, vSpacing);
        }
        // id still names the failed lookup. A missing tv_main_duan_title gives a message ending in
        // package:id/tv_main_duan_title.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
