/*
 * Gives typed access to a subscription edit list item: a RelativeLayout root holding an
 * AdjustGridView and a TextView. inflate inflates rv_item_subscription_edit and passes it to bind,
 * which requires both children by id and throws, naming the first one missing, if either is
 * absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.android.commonsdk.widget.AdjustGridView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemSubscriptionEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdjustGridView gvNavChannel;

  @NonNull
  public final TextView tvPrimaryName;

  private RvItemSubscriptionEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AdjustGridView gvNavChannel, @NonNull TextView tvPrimaryName) {
    this.rootView = rootView;
    this.gvNavChannel = gvNavChannel;
    this.tvPrimaryName = tvPrimaryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSubscriptionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSubscriptionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the item root, not the parent, is returned and bound; attaching is
    // done by hand when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_subscription_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSubscriptionEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_nav_channel;
      // The cast requires the view under gv_nav_channel to be an AdjustGridView; another type
      // would throw ClassCastException.
      AdjustGridView gvNavChannel = (AdjustGridView) ViewBindings.findChildViewById(rootView, id);
      if (gvNavChannel == null) {
        break missingId;
      }

      id = R.id.tv_primary_name;
      TextView tvPrimaryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a RelativeLayout for this cast.
      return new RvItemSubscriptionEditBinding((RelativeLayout) rootView, gvNavChannel,
          tvPrimaryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, with the message naming the id left in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
