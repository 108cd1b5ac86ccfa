/*
 * Binds the rv_item_document_article_related_channels layout, whose root is a ConstraintLayout, to
 * four typed child views: three ImageViews and one TextView. inflate produces the root and passes
 * it to bind. bind looks up each child by id and either returns a fully populated instance or
 * throws naming the first id it could not find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemDocumentArticleRelatedChannelsBinding implements ViewBinding {
  @NonNull
  public final ImageView ivChannelTrackingState;

  @NonNull
  public final ImageView ivItemChannelCenter;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final TextView tvItemChannelCenter;

  /**
   * Root view of the layout; getRoot returns it with its ConstraintLayout type intact.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private RvItemDocumentArticleRelatedChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChannelTrackingState, @NonNull ImageView ivItemChannelCenter,
      @NonNull ImageView ivShadow, @NonNull TextView tvItemChannelCenter) {
    this.rootView = rootView;
    this.ivChannelTrackingState = ivChannelTrackingState;
    this.ivItemChannelCenter = ivItemChannelCenter;
    this.ivShadow = ivShadow;
    this.tvItemChannelCenter = tvItemChannelCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemDocumentArticleRelatedChannelsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemDocumentArticleRelatedChannelsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachToRoot stays false so the returned view is the
    // layout root itself.
    View root = inflater.inflate(R.layout.rv_item_document_article_related_channels, parent, false);
    // parent must be non-null whenever this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemDocumentArticleRelatedChannelsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      // Checked first, so if this and later ids are all missing, only this one is reported.
      id = R.id.ivChannelTrackingState;
      ImageView ivChannelTrackingState = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelTrackingState == null) {
        break missingId;
      }

      id = R.id.iv_item_channel_center;
      ImageView ivItemChannelCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChannelCenter == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.tv_item_channel_center;
      TextView tvItemChannelCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChannelCenter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new RvItemDocumentArticleRelatedChannelsBinding((ConstraintLayout) rootView,
          ivChannelTrackingState, ivItemChannelCenter, ivShadow, tvItemChannelCenter);
    }
    // Reached only by a break; id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
