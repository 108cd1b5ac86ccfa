/*
 * Binds the related-channels block, a LinearLayout root with a heading TextView and an
 * LQRRecyclerView list. bind finds the list first, then the heading, and throws an exception
 * naming the first id it fails to find. inflate produces the root, optionally attaches it, and
 * hands it to bind.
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

import io.library.android.recyclerview.LQRRecyclerView;

public final class RvItemArticleDocumentRelatedChannelsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LQRRecyclerView rvRelatedChannels;
    public final TextView tvRelatedChannels;

    private RvItemArticleDocumentRelatedChannelsBinding(LinearLayout linearLayout, LQRRecyclerView lQRRecyclerView, TextView textView) {
        this.rootView = linearLayout;
        this.rvRelatedChannels = lQRRecyclerView;
        this.tvRelatedChannels = textView;
    }

    public static RvItemArticleDocumentRelatedChannelsBinding bind(View view) {
        // id is updated before each lookup, so if the list exists but the heading does not, the
        // message names tv_related_channels.
        int id = R.id.rvRelatedChannels;
        LQRRecyclerView lQRRecyclerView = ViewBindings.findChildViewById(view, id);
        if (lQRRecyclerView != null) {
            id = R.id.tv_related_channels;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is cast to LinearLayout only after both children are found.
                return new RvItemArticleDocumentRelatedChannelsBinding((LinearLayout) view, lQRRecyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RvItemArticleDocumentRelatedChannelsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RvItemArticleDocumentRelatedChannelsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached. When z is true it is added to viewGroup afterwards, so
        // a null viewGroup with z true throws at addView.
        View inflate = layoutInflater.inflate(R.layout.rv_item_article_document_related_channels, viewGroup, false);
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
