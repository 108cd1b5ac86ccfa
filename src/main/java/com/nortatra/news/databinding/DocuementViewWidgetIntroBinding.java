/*
 * Binds the intro widget layout: a cover image, a RelativeLayout section and two text views are
 * resolved under a LinearLayout root. Lookup order decides which absent view is reported, and a
 * successful bind means every field is non-null.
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

public final class DocuementViewWidgetIntroBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivCover;

  /**
   * A RelativeLayout inside the LinearLayout root; its class is checked only through the cast on
   * assignment in bind.
   */
  @NonNull public final RelativeLayout rvSectionIntroRoot;

  @NonNull public final TextView tvIntroSmall;

  @NonNull public final TextView tvIntroTitle;

  private DocuementViewWidgetIntroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull RelativeLayout rvSectionIntroRoot,
      @NonNull TextView tvIntroSmall, @NonNull TextView tvIntroTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rvSectionIntroRoot = rvSectionIntroRoot;
    this.tvIntroSmall = tvIntroSmall;
    this.tvIntroTitle = tvIntroTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, getRoot() is not in any container until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docuement_view_widget_intro, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps inflate returning this layout's root rather than parent,
      // so bind inspects the right view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetIntroBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // First lookup: when iv_cover is absent, no other view is checked and the error names
      // iv_cover.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        id = R.id.iv_cover;
        break missingId;
      }
      RelativeLayout rvSectionIntroRoot = ViewBindings.findChildViewById(rootView, R.id.rv_section_intro_root);
      if (rvSectionIntroRoot == null) {
        id = R.id.rv_section_intro_root;
        break missingId;
      }
      TextView tvIntroSmall = ViewBindings.findChildViewById(rootView, R.id.tv_intro_small);
      if (tvIntroSmall == null) {
        id = R.id.tv_intro_small;
        break missingId;
      }
      // If only tv_intro_title is missing, three lookups succeed and are discarded before the
      // exception.
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, R.id.tv_intro_title);
      if (tvIntroTitle == null) {
        id = R.id.tv_intro_title;
        break missingId;
      }
      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new DocuementViewWidgetIntroBinding((LinearLayout) rootView, ivCover,
          rvSectionIntroRoot, tvIntroSmall, tvIntroTitle);
    }
    // Only reachable through a break, so id always holds one of the four constants above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
