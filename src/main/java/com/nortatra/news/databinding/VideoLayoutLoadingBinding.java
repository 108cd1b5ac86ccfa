/*
 * Wraps the video loading layout, a FrameLayout root that holds one ProgressBar, so callers reach
 * the bar through a field instead of a lookup. The inflate overloads build the view tree and hand
 * its root to bind, which finds the bar once and throws if it is absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class VideoLayoutLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progress;

  private VideoLayoutLoadingBinding(final FrameLayout rootView, final ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static VideoLayoutLoadingBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // The bar is found by the platform id android.R.id.progress, not an app id, so a missing bar
      // is reported under a name of the form android:id/progress.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new VideoLayoutLoadingBinding((FrameLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static VideoLayoutLoadingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoLayoutLoadingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind needs; passing true would return parent instead. A non-null parent still supplies
    // layout params, and a true attachToParent needs a non-null parent, because addView is called
    // on it.
    final View root = inflater.inflate(R.layout.video_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
