/*
 * Binds the rv_item_related_article layout, a LinearLayout root with one ImageView and two
 * TextViews. inflate creates the tree and passes it to bind. bind checks the three ids in turn and
 * either builds the binding or throws a NullPointerException that names the missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemRelatedArticleBinding implements ViewBinding {
    /**
     * The view that was passed to bind, returned unchanged by getRoot. A non-LinearLayout root
     * fails the cast with ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView ivNewsPic;

    public final TextView tvHandline;

    public final TextView tvStyleName;

    private RvItemRelatedArticleBinding(LinearLayout rootView, ImageView ivNewsPic,
            TextView tvHandline, TextView tvStyleName) {
        this.rootView = rootView;
        this.ivNewsPic = ivNewsPic;
        this.tvHandline = tvHandline;
        this.tvStyleName = tvStyleName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemRelatedArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemRelatedArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false means the returned view is the item root, while a non-null parent still
        // supplies layout params. Attachment with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.rv_item_related_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemRelatedArticleBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // A null result from any lookup breaks to the throw with id still set to that lookup's id.
        // If tv_handline is absent, tv_style_name is never looked up.
        missingId: {
            id = R.id.iv_news_pic;
            ImageView ivNewsPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNewsPic == null) {
                break missingId;
            }

            id = R.id.tv_handline;
            TextView tvHandline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHandline == null) {
                break missingId;
            }

            id = R.id.tv_style_name;
            TextView tvStyleName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStyleName == null) {
                break missingId;
            }

            // Both TextView arguments share a type, so swapping tvHandline and tvStyleName would
            // compile but bind each field to the other view.
            return new RvItemRelatedArticleBinding((LinearLayout) rootView, ivNewsPic, tvHandline, tvStyleName);
        }
        // The resource name, in package:id/entry form, identifies which required view the layout
        // lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
