/*
 * Binds the login and register layout, whose root is a LinearLayout, to typed fields for eight
 * required children. The inflate overloads build the tree from
 * R.layout.activity_base_login_and_register and hand it to bind. bind looks up each child by id in
 * a fixed order and throws a NullPointerException naming the first one absent. Fields are final
 * and set once, so a binding always refers to the tree it was bound from.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.FontTextView;

public final class ActivityBaseLoginAndRegisterBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout frameContainer;

    /**
     * Typed as ImageView, so any ImageView subclass, ImageButton included, passes the cast in
     * bind.
     */
    public final ImageView ibNavLogo;

    /**
     * Must be an ImageButton: a plain ImageView with id iv_nav_back makes bind throw
     * ClassCastException.
     */
    public final ImageButton ivNavBack;

    public final RelativeLayout topLayoutReal;

    public final TextView tvFacebook;

    public final TextView tvGoogle;

    /**
     * The view with id tvSocialLabel must be a FontTextView, as checked by the cast in bind.
     */
    public final FontTextView tvSocialLabel;

    public final TextView tvTwitter;

    /**
     * Private; only bind calls it, after all eight lookups return non-null views.
     */
    private ActivityBaseLoginAndRegisterBinding(LinearLayout rootView, FrameLayout frameContainer,
            ImageView ibNavLogo, ImageButton ivNavBack, RelativeLayout topLayoutReal,
            TextView tvFacebook, TextView tvGoogle, FontTextView tvSocialLabel,
            TextView tvTwitter) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.ibNavLogo = ibNavLogo;
        this.ivNavBack = ivNavBack;
        this.topLayoutReal = topLayoutReal;
        this.tvFacebook = tvFacebook;
        this.tvGoogle = tvGoogle;
        this.tvSocialLabel = tvSocialLabel;
        this.tvTwitter = tvTwitter;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces a detached tree with no parent layout params; the caller must add getRoot() itself.
     */
    public static ActivityBaseLoginAndRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since it is passed to addView.
     */
    public static ActivityBaseLoginAndRegisterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false so that root is the layout's LinearLayout rather than the parent; parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.activity_base_login_and_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if frameContainer, ib_nav_logo and iv_nav_back resolve but top_layout_real does
     * not, id holds R.id.top_layout_real when control reaches the throw, and the social text views
     * are never searched.
     */
    public static ActivityBaseLoginAndRegisterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.frameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer != null) {
                id = R.id.ib_nav_logo;
                ImageView ibNavLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ibNavLogo != null) {
                    id = R.id.iv_nav_back;
                    ImageButton ivNavBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (ivNavBack != null) {
                        id = R.id.top_layout_real;
                        RelativeLayout topLayoutReal = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (topLayoutReal != null) {
                            id = R.id.tv_facebook;
                            TextView tvFacebook = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvFacebook != null) {
                                id = R.id.tv_google;
                                TextView tvGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvGoogle != null) {
                                    id = R.id.tvSocialLabel;
                                    FontTextView tvSocialLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvSocialLabel != null) {
                                        id = R.id.tv_twitter;
                                        TextView tvTwitter = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvTwitter != null) {
                                            // rootView must be a LinearLayout; a different root
                                            // type throws ClassCastException here.
                                            return new ActivityBaseLoginAndRegisterBinding((LinearLayout) rootView, frameContainer,
                                                    ibNavLogo, ivNavBack, topLayoutReal,
                                                    tvFacebook, tvGoogle, tvSocialLabel,
                                                    tvTwitter);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the value written before the failed lookup, so the message names that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
