/*
 * Binds a layout whose only bound view is its LinearLayout root. bind performs no child lookups;
 * it only checks that the view is non-null before casting it.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.nortatra.news.R;

public final class RvItemArticleDocumentOlUlBinding implements ViewBinding {
    /**
     * Both this field and the public rootView field end up holding the same LinearLayout; getRoot
     * returns this one.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout rootView;

    private RvItemArticleDocumentOlUlBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootLayout = linearLayout;
        this.rootView = linearLayout2;
    }

    public static RvItemArticleDocumentOlUlBinding bind(View view) {
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            // The same view fills both fields, so callers may use rootView or getRoot
            // interchangeably.
            return new RvItemArticleDocumentOlUlBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static RvItemArticleDocumentOlUlBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RvItemArticleDocumentOlUlBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // As in the other bindings, attaching is done after inflation so that bind always gets the
        // layout's own root.
        View inflate = layoutInflater.inflate(R.layout.rv_item_article_document_ol_ul, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
