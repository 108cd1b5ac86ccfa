/*
 * Gives the activity_change_email layout typed access to its input field, clear button, back icon,
 * header, save button and error label. Either inflate or a caller-supplied root leads to bind,
 * which resolves all six ids in a fixed order. bind either returns a binding with every field set
 * or throws naming the first id it could not find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityChangeEmailBinding implements ViewBinding {

    /**
     * Root view, narrowed to LinearLayout by the cast in bind; getRoot returns it under that type.
     */
    private final android.widget.LinearLayout rootView;


    public final android.widget.EditText etNewEmailLabel;


    public final android.widget.ImageButton ivClearEmail;


    public final android.widget.ImageView ivNavBack;


    public final android.widget.RelativeLayout topLayout;


    public final android.widget.TextView tvConfirmSaveButton;


    public final android.widget.TextView tvEmailErrorLabel;


    /**
     * Only bind calls this, after every lookup has produced a view, so no field is ever null.
     */
    private ActivityChangeEmailBinding(android.widget.LinearLayout rootView, android.widget.EditText etNewEmailLabel, android.widget.ImageButton ivClearEmail, android.widget.ImageView ivNavBack, android.widget.RelativeLayout topLayout, android.widget.TextView tvConfirmSaveButton, android.widget.TextView tvEmailErrorLabel) {
        this.rootView = rootView;
        this.etNewEmailLabel = etNewEmailLabel;
        this.ivClearEmail = ivClearEmail;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.tvConfirmSaveButton = tvConfirmSaveButton;
        this.tvEmailErrorLabel = tvEmailErrorLabel;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }


    public static ActivityChangeEmailBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be named in the error.
        int id;
        // Each null result jumps past the return to the exception below. For example, a layout
        // lacking ivClearEmail stops after the second lookup, and the later ids are never checked.
        missingId: {
            id = R.id.etNewEmailLabel;
            android.widget.EditText etNewEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (etNewEmailLabel == null) {
                break missingId;
            }

            id = R.id.ivClearEmail;
            android.widget.ImageButton ivClearEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivClearEmail == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            android.widget.ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout;
            android.widget.RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvConfirmSaveButton;
            android.widget.TextView tvConfirmSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmSaveButton == null) {
                break missingId;
            }

            id = R.id.tvEmailErrorLabel;
            android.widget.TextView tvEmailErrorLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailErrorLabel == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // throws ClassCastException here.
            return new ActivityChangeEmailBinding((android.widget.LinearLayout) rootView, etNewEmailLabel, ivClearEmail,
                    ivNavBack, topLayout, tvConfirmSaveButton, tvEmailErrorLabel);
        }
        // getResourceName gives the full resource name of the id that failed, making the error
        // readable instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
     * until the view is added somewhere.
     */
    public static ActivityChangeEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the layout root, which bind expects;
        // with true it would return parent.
        View root = inflater.inflate(R.layout.activity_change_email, parent, false);
        // Adds the view only after inflation; a null parent with attachToParent true throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
