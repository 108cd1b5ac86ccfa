/*
 * Maps the activity_change_nickname layout onto six typed view fields: an edit box, a clear
 * button, a back icon, a header, a save button and an error label. inflate creates the views and
 * passes the root to bind; bind can also take a root inflated elsewhere. Lookups run in a fixed
 * order and the first missing id aborts with an exception that names it, so a returned binding
 * always holds all six views.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityChangeNicknameBinding implements ViewBinding {

    /**
     * Root as LinearLayout; bind performs the cast, so getRoot can return it without another.
     */
    private final android.widget.LinearLayout rootView;


    public final android.widget.EditText etNewNicknameLabel;


    public final android.widget.ImageButton ivClearNickname;


    public final android.widget.ImageView ivNavBack;


    public final android.widget.RelativeLayout topLayout;


    public final android.widget.TextView tvConfirmSaveButton;


    public final android.widget.TextView tvNicknameErrorLabel;


    /**
     * Private and reached only from bind's success path, so every public field holds a found view
     * and none is null.
     */
    private ActivityChangeNicknameBinding(android.widget.LinearLayout rootView, android.widget.EditText etNewNicknameLabel, android.widget.ImageButton ivClearNickname, android.widget.ImageView ivNavBack, android.widget.RelativeLayout topLayout, android.widget.TextView tvConfirmSaveButton, android.widget.TextView tvNicknameErrorLabel) {
        this.rootView = rootView;
        this.etNewNicknameLabel = etNewNicknameLabel;
        this.ivClearNickname = ivClearNickname;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.tvConfirmSaveButton = tvConfirmSaveButton;
        this.tvNicknameErrorLabel = tvNicknameErrorLabel;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }


    public static ActivityChangeNicknameBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be named in the error.
        int id;
        // Leaving this block by break means some lookup returned null. The id variable then still
        // holds that lookup's id. For example, a missing iv_nav_back leaves id equal to
        // R.id.iv_nav_back, and the error names it.
        missingId: {
            id = R.id.etNewNicknameLabel;
            android.widget.EditText etNewNicknameLabel = ViewBindings.findChildViewById(rootView, id);
            if (etNewNicknameLabel == null) {
                break missingId;
            }

            id = R.id.ivClearNickname;
            android.widget.ImageButton ivClearNickname = ViewBindings.findChildViewById(rootView, id);
            if (ivClearNickname == null) {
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

            id = R.id.tvNicknameErrorLabel;
            android.widget.TextView tvNicknameErrorLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameErrorLabel == null) {
                break missingId;
            }

            // Runs only after all six views are found; throws ClassCastException if the root is
            // not a LinearLayout.
            return new ActivityChangeNicknameBinding((android.widget.LinearLayout) rootView, etNewNicknameLabel,
                    ivClearNickname, ivNavBack, topLayout, tvConfirmSaveButton, tvNicknameErrorLabel);
        }
        // Resolves the failing id to its resource name so the thrown message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static ActivityChangeNicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeNicknameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root rather than
        // parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.activity_change_nickname, parent, false);
        // Attaching is done manually afterwards; parent has to be non-null in that case or addView
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
