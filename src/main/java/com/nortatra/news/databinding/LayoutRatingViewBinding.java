/*
 * Binds layout_rating_view, whose only named view is the root FrameLayout itself, so bind does no
 * child lookups and both fields end up holding that one root view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRatingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final FrameLayout ratingRoot;

  private LayoutRatingViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ratingRoot) {
    this.rootView = rootView;
    this.ratingRoot = ratingRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and there are no lookups here to reject a null root, so
    // without this check a binding with null fields would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout ratingRoot = (FrameLayout) rootView;

    return new LayoutRatingViewBinding((FrameLayout) rootView, ratingRoot);
  }
}
