/*
 * Binds the progress loading layout by finding its loading image under the root and holding it
 * with that root. Callers use inflate, which builds the tree and hands the root to bind, or call
 * bind directly on a view they already inflated. A missing image ends in a NullPointerException
 * that carries the id's resource name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

/**
 * Binding for view_beldarix_progress_loading. The root must be a LinearLayout containing
 * loadingImageView.
 */
public final class ViewBeldarixProgressLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found by bind under R.id.loadingImageView; it is never null once the binding exists, because
   * construction only happens after a successful lookup.
   */
  public final ImageView loadingImageView;

  private ViewBeldarixProgressLoadingBinding(final LinearLayout rootView,
      final ImageView loadingImageView) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewBeldarixProgressLoadingBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // Only one id is checked, so when the block is left early, id can only be
      // R.id.loadingImageView.
      id = R.id.loadingImageView;
      ImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the lookup, so a wrong root type throws
      // ClassCastException only when the image is present.
      return new ViewBeldarixProgressLoadingBinding((LinearLayout) rootView, loadingImageView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/loadingImageView for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewBeldarixProgressLoadingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBeldarixProgressLoadingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root; attaching is
    // done by hand below, and only with a non-null parent.
    final View root = inflater.inflate(R.layout.view_beldarix_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
