/*
 * Binds the rv_item_homepage_digest_hot_channels layout, rooted in a FrameLayout, to three
 * ImageViews and a TextView with the same ids as the related-channels article binding. inflate
 * inflates the layout and passes its root to bind. bind resolves the four children by id and
 * throws on the first one missing, so a returned instance has no null fields.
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

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemHomepageDigestHotChannelsBinding implements ViewBinding {
  @NonNull
  public final ImageView ivChannelTrackingState;

  @NonNull
  public final ImageView ivItemChannelCenter;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final TextView tvItemChannelCenter;

  /**
   * Exposed only through getRoot, already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  private RvItemHomepageDigestHotChannelsBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomepageDigestHotChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomepageDigestHotChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method gets the layout's own root back; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.rv_item_homepage_digest_hot_channels, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomepageDigestHotChannelsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when more than one is missing.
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

      // All four were found. A root that is not a FrameLayout throws ClassCastException at this
      // cast.
      return new RvItemHomepageDigestHotChannelsBinding((FrameLayout) rootView,
          ivChannelTrackingState, ivItemChannelCenter, ivShadow, tvItemChannelCenter);
    }
    // Only reached by a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
