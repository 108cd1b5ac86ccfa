/*
 * Binds the article heading layout, a LinearLayout root with one title TextView, through the same
 * bind-and-inflate pattern as the other bindings. With a single child there is no id variable: the
 * title id is used directly, both for the lookup and for the error message.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvItemArticleDocumentHeadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitleLabel;

    private RvItemArticleDocumentHeadBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.tvTitleLabel = textView;
    }

    public static RvItemArticleDocumentHeadBinding bind(View view) {
        // Returns null when no view with this id sits under the root, which leads to the exception
        // naming tvTitleLabel.
        TextView textView = ViewBindings.findChildViewById(view, R.id.tvTitleLabel);
        if (textView != null) {
            return new RvItemArticleDocumentHeadBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvTitleLabel)));
    }

    public static RvItemArticleDocumentHeadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RvItemArticleDocumentHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is not attached during inflation. With z true it is added to viewGroup
        // afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.rv_item_article_document_head, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
