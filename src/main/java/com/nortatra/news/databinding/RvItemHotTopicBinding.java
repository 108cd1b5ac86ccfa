/*
 * Inflates the rv_item_hot_topic layout and binds its FrameLayout root plus three required
 * children to public final fields. Both inflate overloads funnel into bind, which is also the
 * entry point for views inflated elsewhere. bind resolves every child once, so later field reads
 * do no searching. A layout missing any of the three ids fails fast inside bind rather than
 * leaving a null field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemHotTopicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivItemHotTopics;

    @NonNull
    public final TextView tvItemHotTopics;

    /**
     * Typed as plain View, so any view class carrying the v_main_important_news_banner_shadow id
     * satisfies the binding.
     */
    @NonNull
    public final View vMainImportantNewsBannerShadow;

    /**
     * The field assignments here must line up with the argument order used at the end of bind.
     */
    private RvItemHotTopicBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivItemHotTopics, @NonNull TextView tvItemHotTopics, @NonNull View vMainImportantNewsBannerShadow) {
        this.rootView = rootView;
        this.ivItemHotTopics = ivItemHotTopics;
        this.tvItemHotTopics = tvItemHotTopics;
        this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no layout params from a container and is not attached.
     */
    @NonNull
    public static RvItemHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent. Otherwise parent.addView throws
     * before any binding happens.
     */
    @NonNull
    public static RvItemHotTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually afterwards because the inflater, when asked to attach,
        // returns the parent rather than the inflated root that bind needs.
        View root = inflater.inflate(R.layout.rv_item_hot_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the image, then the text, then the shadow view, and abandons the build at the first
     * one not found.
     */
    @NonNull
    public static RvItemHotTopicBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.iv_item_hot_topics;
            ImageView ivItemHotTopics = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivItemHotTopics == null) {
                break missingId;
            }

            id = R.id.tv_item_hot_topics;
            TextView tvItemHotTopics = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvItemHotTopics == null) {
                break missingId;
            }

            id = R.id.v_main_important_news_banner_shadow;
            // No cast is applied, so only absence can fail this lookup, never a class mismatch.
            View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
            if (vMainImportantNewsBannerShadow == null) {
                break missingId;
            }

            // If the layout root is not a FrameLayout, this cast throws ClassCastException even
            // though every child was found.
            return new RvItemHotTopicBinding((FrameLayout) rootView, ivItemHotTopics, tvItemHotTopics, vMainImportantNewsBannerShadow);
        }
        // The reported name comes from the id of the lookup that failed. A missing
        // tv_item_hot_topics gives a message ending in package:id/tv_item_hot_topics.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
