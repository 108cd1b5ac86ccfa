/*
 * Binds the image block layout, made up of an image, a text view and an inner root layout. Both
 * inflate overloads end in bind, which resolves the three child views in order and either returns
 * a complete binding or throws naming the absent view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DocuementViewContentImageBinding implements ViewBinding {
    /**
     * A child of the root found by id, not the root object that getRoot returns.
     */
    public final LinearLayout figureImageRoot;
    public final ImageView ivImage;
    private final LinearLayout rootView;
    public final TextView tvText;

    private DocuementViewContentImageBinding(LinearLayout rootView2, LinearLayout figure_image_root, ImageView iv_image, TextView tv_text) {
        this.rootView = rootView2;
        this.figureImageRoot = figure_image_root;
        this.ivImage = iv_image;
        this.tvText = tv_text;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DocuementViewContentImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView runs on it after inflation.
     */
    public static DocuementViewContentImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docuement_view_content_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is figure_image_root, iv_image, tv_text. If only tv_text is absent, id has
     * already moved to R.id.tv_text and the message names it; a view of the wrong type throws
     * ClassCastException at its cast instead.
     */
    public static DocuementViewContentImageBinding bind(View rootView2) {
        int id = R.id.figure_image_root;
        LinearLayout figure_image_root = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.figure_image_root);
        if (figure_image_root != null) {
            id = R.id.iv_image;
            ImageView iv_image = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_image);
            if (iv_image != null) {
                id = R.id.tv_text;
                TextView tv_text = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_text);
                if (tv_text != null) {
                    return new DocuementViewContentImageBinding((LinearLayout) rootView2, figure_image_root, iv_image, tv_text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
