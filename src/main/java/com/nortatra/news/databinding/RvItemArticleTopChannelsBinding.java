/*
 * Binds the rv_item_article_top_channels layout, a FrameLayout root holding one required TextView,
 * tv_channels. Callers either inflate a fresh tree or bind an existing one, and both paths end in
 * the same lookup and check.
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

public final class RvItemArticleTopChannelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvChannels;

  private RvItemArticleTopChannelsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvChannels) {
    this.rootView = rootView;
    this.tvChannels = tvChannels;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemArticleTopChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemArticleTopChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, the caller must supply a non-null parent,
    // which then receives the view.
    View root = inflater.inflate(R.layout.rv_item_article_top_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemArticleTopChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_channels;
      // The lookup searches the root's descendants. A view with this id that is not a TextView
      // fails here with ClassCastException rather than with the missing-view message.
      TextView tvChannels = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannels == null) {
        break missingId;
      }

      return new RvItemArticleTopChannelsBinding((FrameLayout) rootView, tvChannels);
    }
    // Reached only through the break above, when id still holds R.id.tv_channels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
