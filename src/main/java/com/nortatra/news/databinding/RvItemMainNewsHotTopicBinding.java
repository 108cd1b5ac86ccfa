/*
 * Holds typed references to the rv_item_main_news_hot_topic layout: a LinearLayout root with an
 * LQRRecyclerView, a title TextView and a spacing View among its descendants. inflate creates the
 * tree and forwards its root to bind. bind looks the three views up in order and throws
 * NullPointerException naming the first one missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemMainNewsHotTopicBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LQRRecyclerView rlvHotTopics;

  @NonNull
  public final TextView tvHotTopicsTitle;

  @NonNull
  public final View vSpacing;

  private RvItemMainNewsHotTopicBinding(@NonNull LinearLayout rootView,
      @NonNull LQRRecyclerView rlvHotTopics, @NonNull TextView tvHotTopicsTitle,
      @NonNull View vSpacing) {
    this.rootView = rootView;
    this.rlvHotTopics = rlvHotTopics;
    this.tvHotTopicsTitle = tvHotTopicsTitle;
    this.vSpacing = vSpacing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainNewsHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainNewsHotTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated view is returned and not parent. Attaching
    // follows only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.rv_item_main_news_hot_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainNewsHotTopicBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view. A found view of the
    // wrong type throws ClassCastException instead.
    missingId: {
      id = R.id.rlv_hot_topics;
      LQRRecyclerView rlvHotTopics = ViewBindings.findChildViewById(rootView, id);
      if (rlvHotTopics == null) {
        break missingId;
      }

      id = R.id.tv_hot_topics_title;
      TextView tvHotTopicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicsTitle == null) {
        break missingId;
      }

      id = R.id.v_spacing;
      View vSpacing = ViewBindings.findChildViewById(rootView, id);
      if (vSpacing == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout. Otherwise this cast throws
      // ClassCastException, after all three lookups have succeeded.
      return new RvItemMainNewsHotTopicBinding((LinearLayout) rootView, rlvHotTopics,
          tvHotTopicsTitle, vSpacing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns id into its full resource name for the message. It throws
    // Resources.NotFoundException if id has no name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
