/*
 * Binds the rv_item_homepage_digest_hot_topics layout, rooted in a FrameLayout, to its single
 * TextView child. inflate inflates the layout and passes the root to bind, which either returns
 * the binding or throws if that child's id is not found.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemHomepageDigestHotTopicsBinding implements ViewBinding {
  @NonNull
  public final TextView tvItemChannelCenter;

  @NonNull
  private final FrameLayout rootView;

  private RvItemHomepageDigestHotTopicsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvItemChannelCenter) {
    this.rootView = rootView;
    this.tvItemChannelCenter = tvItemChannelCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomepageDigestHotTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomepageDigestHotTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root is returned. The addView below attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_homepage_digest_hot_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomepageDigestHotTopicsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.tv_item_channel_center;
      TextView tvItemChannelCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChannelCenter == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RvItemHomepageDigestHotTopicsBinding((FrameLayout) rootView,
          tvItemChannelCenter);
    }
    // id can only be R.id.tv_item_channel_center here, since it is the single lookup in this
    // method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
