/*
 * Wraps a layout that exposes no child views, so the binding holds only its LinearLayout root,
 * reached through getRoot.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.nortatra.news.R;

public final class DocuementViewLineBinding implements ViewBinding {
    private final LinearLayout rootView;

    private DocuementViewLineBinding(LinearLayout rootView2) {
        this.rootView = rootView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DocuementViewLineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation leaves the root unattached; with attachToParent true, parent must be non-null for
     * addView.
     */
    public static DocuementViewLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docuement_view_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the root is checked: null throws with the message "rootView", and a root that is not a
     * LinearLayout fails the cast.
     */
    public static DocuementViewLineBinding bind(View rootView2) {
        if (rootView2 != null) {
            return new DocuementViewLineBinding((LinearLayout) rootView2);
        }
        throw new NullPointerException("rootView");
    }
}
