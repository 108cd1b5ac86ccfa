/*
 * Binds a loading layout whose only view is a ProgressBar serving as the root. There are no
 * children, so binding is a null check and a cast.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;

public final class CubePtrSimpleLoadingBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    private CubePtrSimpleLoadingBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static CubePtrSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached ProgressBar with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CubePtrSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.cube_ptr_simple_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CubePtrSimpleLoadingBinding bind(@NonNull View rootView) {
        // Null is rejected with the message "rootView" before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ProgressBar fails this cast with ClassCastException.
        return new CubePtrSimpleLoadingBinding((ProgressBar) rootView);
    }
}
