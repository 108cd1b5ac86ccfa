/*
 * Binds the document_view_mask_footer layout: a LinearLayout root with one ImageView child.
 * Instances come only from bind, either directly or at the end of the inflate methods. bind throws
 * with the id's resource name when the image view is absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DocumentViewMaskFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding requires; bind fails without it.
   */
  @NonNull
  public final ImageView articleFooterMarker;

  private DocumentViewMaskFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleFooterMarker) {
    this.rootView = rootView;
    this.articleFooterMarker = articleFooterMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentViewMaskFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentViewMaskFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attach false lets the view get layout params from parent while the call
    // still returns this layout's root. The explicit addView below then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.document_view_mask_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentViewMaskFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The single lookup, so any failure message names article_footer_marker.
      id = R.id.article_footer_marker;
      ImageView articleFooterMarker = ViewBindings.findChildViewById(rootView, id);
      if (articleFooterMarker == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new DocumentViewMaskFooterBinding((LinearLayout) rootView, articleFooterMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
