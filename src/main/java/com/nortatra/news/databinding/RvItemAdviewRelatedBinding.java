/*
 * Binds the related-item layout, a RelativeLayout root with a news image, an inner RelativeLayout
 * and two texts. bind looks up four children by id. The fifth field, rlyRelated, is not looked up;
 * it is the root itself. inflate creates the root, optionally attaches it, and calls bind.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvItemAdviewRelatedBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView ivNewsPic;
    public final RelativeLayout rlLayout;
    /**
     * Holds the same object as rootView, so changes made through either field affect the one root
     * view.
     */
    public final RelativeLayout rlyRelated;
    public final TextView tvHandline;
    public final TextView tvStyleName;

    private RvItemAdviewRelatedBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.ivNewsPic = imageView;
        this.rlLayout = relativeLayout2;
        this.rlyRelated = relativeLayout3;
        this.tvHandline = textView;
        this.tvStyleName = textView2;
    }

    public static RvItemAdviewRelatedBinding bind(View view) {
        // id holds the lookup in progress so the exception can name the first missing view. For
        // instance, if iv_news_pic and rl_layout are found but tv_handline is not, id stays at
        // R.id.tv_handline.
        int id = R.id.iv_news_pic;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.rl_layout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                // The root is cast here, between lookups, so a root that is not a RelativeLayout
                // fails with ClassCastException before the two text views are searched.
                RelativeLayout relativeLayout2 = (RelativeLayout) view;
                id = R.id.tv_handline;
                TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tv_style_name;
                    TextView textView2 = ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // relativeLayout2 is passed twice: once as the root and once as
                        // rlyRelated.
                        return new RvItemAdviewRelatedBinding(relativeLayout2, imageView, relativeLayout, relativeLayout2, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RvItemAdviewRelatedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RvItemAdviewRelatedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.rv_item_adview_related, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
