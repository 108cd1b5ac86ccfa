/*
 * Binds the rv_item_channel_center layout, whose FrameLayout root must contain four views: an
 * ImageView, a Guideline, a TextView and a plain View. inflate builds the tree and calls bind,
 * which looks the four up in a fixed order and builds the holder only when all are present. The
 * first absent id breaks out of the labeled block and becomes a NullPointerException carrying its
 * resource name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemChannelCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivItemChannelCenter;

  /**
   * Typed as the ConstraintLayout Guideline, so the layout must declare this id with that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final Guideline shadowLine;

  @NonNull
  public final TextView tvItemChannelCenter;

  /**
   * Plain View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View vMainImportantNewsBannerShadow;

  private RvItemChannelCenterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivItemChannelCenter, @NonNull Guideline shadowLine,
      @NonNull TextView tvItemChannelCenter, @NonNull View vMainImportantNewsBannerShadow) {
    this.rootView = rootView;
    this.ivItemChannelCenter = ivItemChannelCenter;
    this.shadowLine = shadowLine;
    this.tvItemChannelCenter = tvItemChannelCenter;
    this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it shapes the layout parameters. The view joins it only through the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.rv_item_channel_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is image, guideline, text, shadow. For example, if both shadowLine and
    // tv_item_channel_center are missing, the message names shadowLine, because the break at the
    // guideline skips the remaining lookups.
    missingId: {
      id = R.id.iv_item_channel_center;
      ImageView ivItemChannelCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivItemChannelCenter == null) {
        break missingId;
      }

      id = R.id.shadowLine;
      Guideline shadowLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (shadowLine == null) {
        break missingId;
      }

      id = R.id.tv_item_channel_center;
      TextView tvItemChannelCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemChannelCenter == null) {
        break missingId;
      }

      id = R.id.v_main_important_news_banner_shadow;
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      return new RvItemChannelCenterBinding((FrameLayout) rootView, ivItemChannelCenter, shadowLine,
          tvItemChannelCenter, vMainImportantNewsBannerShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
