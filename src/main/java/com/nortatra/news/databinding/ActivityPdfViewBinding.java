/*
 * Holds the views of the activity_pdf_view layout as typed final fields, so callers avoid repeated
 * id lookups. Both inflate overloads lead to bind. bind finds each required child by id and builds
 * the object only when every one is present. Otherwise it throws, naming the first id it could not
 * find. The root must be a LinearLayout, since bind casts it to one.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPdfViewBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns the same LinearLayout that bind
     * received.
     */
    private final LinearLayout rootView;

    public final FrameLayout fvPdfContainer;

    public final ImageView ivMoremenu;

    public final ImageView ivNavBack;

    public final RelativeLayout topLayout;

    private ActivityPdfViewBinding(LinearLayout rootView, FrameLayout fvPdfContainer, ImageView ivMoremenu,
            ImageView ivNavBack, RelativeLayout topLayout) {
        this.rootView = rootView;
        this.fvPdfContainer = fvPdfContainer;
        this.ivMoremenu = ivMoremenu;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPdfViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
     * layout parameters. The view is then added by hand if asked. A true attachToParent with a
     * null parent fails at addView.
     */
    public static ActivityPdfViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPdfViewBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break here skips the constructor and lands on the throw below, with id still holding
        // the id of the lookup that failed. For example, if fv_pdf_container is found but
        // iv_moremenu is not, id is R.id.iv_moremenu at the break.
        missingId: {
            id = R.id.fv_pdf_container;
            FrameLayout fvPdfContainer = ViewBindings.findChildViewById(rootView, R.id.fv_pdf_container);
            if (fvPdfContainer == null) {
                break missingId;
            }

            id = R.id.iv_moremenu;
            ImageView ivMoremenu = ViewBindings.findChildViewById(rootView, R.id.iv_moremenu);
            if (ivMoremenu == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_nav_back);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }

            return new ActivityPdfViewBinding((LinearLayout) rootView, fvPdfContainer, ivMoremenu, ivNavBack,
                    topLayout);
        }
        // getResourceName turns the int id into its "package:id/name" text, so in that example the
        // message ends in id/iv_moremenu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
