/*
 * Wraps line_loading_view, whose root is itself a ProgressBar with no bound children, so the
 * binding is only a typed handle to that root.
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

public final class LineLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LineLoadingViewBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LineLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; the view is added to parent below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.line_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineLoadingViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is the only thing that stops a null root from
    // becoming a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new LineLoadingViewBinding((ProgressBar) rootView);
  }
}
