/*
 * Binds the number widget layout, resolving an image, a RelativeLayout and three text views under
 * a LinearLayout root. bind checks them in a fixed order and throws on the first absent one, so a
 * returned binding has no null field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DocuementViewWidgetNumberBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivLine;

  @NonNull public final RelativeLayout rvFigureWidgetNumberRoot;

  /**
   * R.id.tv_description is a single app-wide constant. bind searches only beneath this layout's
   * root, so it resolves this layout's own view.
   */
  @NonNull public final TextView tvDescription;

  @NonNull public final TextView tvNumber;

  @NonNull public final TextView tvUnit;

  private DocuementViewWidgetNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLine, @NonNull RelativeLayout rvFigureWidgetNumberRoot,
      @NonNull TextView tvDescription, @NonNull TextView tvNumber, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.rvFigureWidgetNumberRoot = rvFigureWidgetNumberRoot;
    this.tvDescription = tvDescription;
    this.tvNumber = tvNumber;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is built without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; with true the inflater
    // would return parent, and bind would receive parent instead.
    View root = inflater.inflate(R.layout.docuement_view_widget_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      ImageView ivLine = ViewBindings.findChildViewById(rootView, R.id.iv_line);
      if (ivLine == null) {
        id = R.id.iv_line;
        break missingId;
      }
      // The view under rv_figure_widget_number_root must be a RelativeLayout or a subclass, or the
      // assignment throws ClassCastException.
      RelativeLayout rvFigureWidgetNumberRoot = ViewBindings.findChildViewById(rootView, R.id.rv_figure_widget_number_root);
      if (rvFigureWidgetNumberRoot == null) {
        id = R.id.rv_figure_widget_number_root;
        break missingId;
      }
      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tv_description);
      if (tvDescription == null) {
        id = R.id.tv_description;
        break missingId;
      }
      TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tv_number);
      if (tvNumber == null) {
        id = R.id.tv_number;
        break missingId;
      }
      // Last lookup: a layout lacking only tv_unit fails here after four successful lookups.
      TextView tvUnit = ViewBindings.findChildViewById(rootView, R.id.tv_unit);
      if (tvUnit == null) {
        id = R.id.tv_unit;
        break missingId;
      }
      // The root cast throws ClassCastException unless the inflated top view is a LinearLayout.
      return new DocuementViewWidgetNumberBinding((LinearLayout) rootView, ivLine,
          rvFigureWidgetNumberRoot, tvDescription, tvNumber, tvUnit);
    }
    // id was assigned by the break that ended the block, so exactly one resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
