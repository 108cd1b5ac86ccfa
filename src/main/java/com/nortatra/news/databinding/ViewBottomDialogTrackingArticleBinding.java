/*
 * Binds the tracking article bottom dialog layout: a ConstraintLayout root holding an empty-state
 * view, a divider-like plain View and a recycler list. inflate builds the tree and passes its root
 * to bind. bind looks up the three children in order and builds the binding only when all exist;
 * otherwise it throws with the first id it could not find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView;
import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

public final class ViewBottomDialogTrackingArticleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CommonBigEmptyView emptyView;

  /**
   * Held as a plain View, so any view type under R.id.line satisfies the lookup.
   */
  public final View line;

  public final LQRRecyclerView rvChoice;

  private ViewBottomDialogTrackingArticleBinding(final ConstraintLayout rootView,
      final CommonBigEmptyView emptyView, final View line, final LQRRecyclerView rvChoice) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.line = line;
    this.rvChoice = rvChoice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewBottomDialogTrackingArticleBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.emptyView;
      // findChildViewById is generic, so the result is cast to CommonBigEmptyView on assignment; a
      // view of another type under this id throws ClassCastException instead of being reported as
      // missing.
      CommonBigEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup. If emptyView and line are found but rvChoice is
      // not, id holds R.id.rvChoice at the break and the message names it.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvChoice;
      LQRRecyclerView rvChoice = ViewBindings.findChildViewById(rootView, id);
      if (rvChoice == null) {
        break missingId;
      }

      return new ViewBottomDialogTrackingArticleBinding((ConstraintLayout) rootView, emptyView,
          line, rvChoice);
    }
    // Only reached through break missingId; the resource name of the last id tried becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewBottomDialogTrackingArticleBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBottomDialogTrackingArticleBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // false keeps the returned view as the dialog's own root, not parent. The addView below
    // attaches it on request and needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_bottom_dialog_tracking_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
