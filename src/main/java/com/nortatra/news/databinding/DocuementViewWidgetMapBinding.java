/*
 * Binds the map widget layout. After inflation, bind resolves a container, an image and a
 * description text view under the LinearLayout root, throwing NullPointerException that names the
 * first absent id. A returned binding therefore always has all three fields set.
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

public final class DocuementViewWidgetMapBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Looked up under figure_widget_map_root; getRoot() returns rootView instead.
   */
  @NonNull public final LinearLayout figureWidgetMapRoot;

  @NonNull public final ImageView ivMap;

  @NonNull public final TextView tvDescription;

  private DocuementViewWidgetMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout figureWidgetMapRoot, @NonNull ImageView ivMap,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.figureWidgetMapRoot = figureWidgetMapRoot;
    this.ivMap = ivMap;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. Attachment, when requested, is done below so that bind
    // gets this layout's root.
    View root = inflater.inflate(R.layout.docuement_view_widget_map, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      LinearLayout figureWidgetMapRoot = ViewBindings.findChildViewById(rootView, R.id.figure_widget_map_root);
      if (figureWidgetMapRoot == null) {
        id = R.id.figure_widget_map_root;
        break missingId;
      }
      // If iv_map and tv_description are both absent, this break fires first and iv_map is
      // reported.
      ImageView ivMap = ViewBindings.findChildViewById(rootView, R.id.iv_map);
      if (ivMap == null) {
        id = R.id.iv_map;
        break missingId;
      }
      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tv_description);
      if (tvDescription == null) {
        id = R.id.tv_description;
        break missingId;
      }
      // Reached when all three lookups succeed; fails with ClassCastException if the inflated root
      // is not a LinearLayout.
      return new DocuementViewWidgetMapBinding((LinearLayout) rootView, figureWidgetMapRoot, ivMap,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full package:id/entry resource name is appended to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
