/*
 * Binds the rv_item_nav_dissertation layout, a LinearLayout root with one required TextView child.
 * inflate creates the tree and passes it to bind, which throws if that child is missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemNavDissertationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnItemNavDissertationName;

    private RvItemNavDissertationBinding(LinearLayout rootView,
            TextView btnItemNavDissertationName) {
        this.rootView = rootView;
        // The private constructor is reached only from bind after the null check, so this field is
        // never null.
        this.btnItemNavDissertationName = btnItemNavDissertationName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemNavDissertationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemNavDissertationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value the item view, and parent is used only for layout
        // params. Requesting attachment with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.rv_item_nav_dissertation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemNavDissertationBinding bind(View rootView) {
        // The id is kept outside the block so that the throw after it can name the lookup that
        // failed.
        int id;
        missingId: {
            id = R.id.btn_item_nav_dissertation_name;
            TextView btnItemNavDissertationName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnItemNavDissertationName == null) {
                break missingId;
            }

            // Casting the root here means a root that is not a LinearLayout fails with
            // ClassCastException, even when the child is present.
            return new RvItemNavDissertationBinding((LinearLayout) rootView, btnItemNavDissertationName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
