/*
 * Binds the rv_item_bottom_dialog_tracking_article layout, a ConstraintLayout root with a TextView
 * titleLabel and a view unreadDotView. Both inflate overloads delegate to bind, which finds the
 * two children in order. It stops at the first one absent with a NullPointerException that names
 * it.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemBottomDialogTrackingArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Kept as plain View, so the layout may use any view class under this id without breaking the
   * binding.
   */
  @NonNull
  public final View unreadDotView;

  private RvItemBottomDialogTrackingArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleLabel, @NonNull View unreadDotView) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.unreadDotView = unreadDotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemBottomDialogTrackingArticleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemBottomDialogTrackingArticleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and joins parent only through the addView below. parent is
    // therefore required when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_bottom_dialog_tracking_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemBottomDialogTrackingArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleLabel;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.unreadDotView;
      // No cast is applied, so this lookup can fail only by returning null.
      View unreadDotView = ViewBindings.findChildViewById(rootView, id);
      if (unreadDotView == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is deferred to this point, after both children are
      // found.
      return new RvItemBottomDialogTrackingArticleBinding((ConstraintLayout) rootView, titleLabel,
          unreadDotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
