/*
 * Binds the load-more footer: a LinearLayout root holding a text label and a pull-to-refresh
 * LoadingView. inflate builds the tree and hands its root to bind. bind looks up both children in
 * order and builds the binding only when both are present; otherwise it throws with the name of
 * the first missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.nortatra.news.R;

public final class ViewLoadingMoreBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView loadMoreText;

  /**
   * Typed as the pull-to-refresh library's LoadingView, so the view under
   * R.id.pull_to_refresh_progress must be of that type.
   */
  public final LoadingView pullToRefreshProgress;

  private ViewLoadingMoreBinding(final LinearLayout rootView, final TextView loadMoreText,
      final LoadingView pullToRefreshProgress) {
    this.rootView = rootView;
    this.loadMoreText = loadMoreText;
    this.pullToRefreshProgress = pullToRefreshProgress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewLoadingMoreBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // loadMoreText is checked first. If it is missing, id stays R.id.loadMoreText and the
      // progress view is never searched; if only the progress view is missing, id is
      // R.id.pull_to_refresh_progress at the break.
      id = R.id.loadMoreText;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      // The generic result is cast to LoadingView on assignment, so a view of another type under
      // this id throws ClassCastException rather than being reported as missing.
      LoadingView pullToRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      return new ViewLoadingMoreBinding((LinearLayout) rootView, loadMoreText,
          pullToRefreshProgress);
    }
    // getResourceName gives a name of the form package:id/loadMoreText or
    // package:id/pull_to_refresh_progress, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewLoadingMoreBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewLoadingMoreBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflater's return value as the footer root rather than parent; the manual
    // addView below attaches it when requested.
    final View root = inflater.inflate(R.layout.view_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
