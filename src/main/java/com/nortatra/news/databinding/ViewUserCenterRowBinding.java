/*
 * Binds one user center row: a LinearLayout root with a right-side arrow image, a title label, a
 * right label and a red dot marker. inflate builds the tree and passes its root to bind. bind
 * finds the four children in order and builds the binding only when all exist; otherwise it throws
 * with the first missing id's name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ViewUserCenterRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivAllowRight;

  public final TextView tvRightLabel;

  public final TextView tvTitleLabel;

  /**
   * Held as a plain View, so any view type under R.id.vRedDot satisfies the lookup.
   */
  public final View vRedDot;

  private ViewUserCenterRowBinding(final LinearLayout rootView, final ImageView ivAllowRight,
      final TextView tvRightLabel, final TextView tvTitleLabel, final View vRedDot) {
    this.rootView = rootView;
    this.ivAllowRight = ivAllowRight;
    this.tvRightLabel = tvRightLabel;
    this.tvTitleLabel = tvTitleLabel;
    this.vRedDot = vRedDot;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewUserCenterRowBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // The four lookups run in order and stop at the first miss. If the arrow and the right label
      // are found but tvTitleLabel is not, id holds R.id.tvTitleLabel at the break, and vRedDot is
      // never searched.
      id = R.id.iv_allow_right;
      ImageView ivAllowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAllowRight == null) {
        break missingId;
      }

      id = R.id.tvRightLabel;
      // The generic result is cast to TextView on assignment, so a non-TextView under this id
      // throws ClassCastException rather than being reported as missing.
      TextView tvRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLabel == null) {
        break missingId;
      }

      id = R.id.tvTitleLabel;
      TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.vRedDot;
      View vRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vRedDot == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new ViewUserCenterRowBinding((LinearLayout) rootView, ivAllowRight, tvRightLabel,
          tvTitleLabel, vRedDot);
    }
    // getResourceName turns the last id tried into a name of the form package:id/vRedDot for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewUserCenterRowBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewUserCenterRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes the inflater return the row's root instead of parent. Attaching
    // happens below only when requested, and then needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_user_center_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
