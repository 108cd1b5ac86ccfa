/*
 * Binds the activity_notification_detail layout and exposes five required views, one of which is
 * the root itself under a second name. bind looks up the four children in a fixed order and throws
 * on the first missing one, while the root needs no lookup.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

public final class ActivityNotificationDetailBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleSeekBar csbLoading;

  @NonNull
  public final ImageView ivNavBack;

  /**
   * Refers to the same object as rootView; bind fills it with a cast of the root rather than a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rootviewNotificationDetail;

  @NonNull
  public final PullToRefreshRecyclerView rvNotificationDetail;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityNotificationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleSeekBar csbLoading, @NonNull ImageView ivNavBack,
      @NonNull RelativeLayout rootviewNotificationDetail,
      @NonNull PullToRefreshRecyclerView rvNotificationDetail,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.csbLoading = csbLoading;
    this.ivNavBack = ivNavBack;
    this.rootviewNotificationDetail = rootviewNotificationDetail;
    this.rvNotificationDetail = rvNotificationDetail;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned View is the layout root, which is what the
    // casts in bind expect.
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csb_loading;
      CircleSeekBar csbLoading = ViewBindings.findChildViewById(rootView, id);
      if (csbLoading == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      // Not looked up: findChildViewById skips the view it is called on, so the root's own ID
      // could never be found this way; the cast reuses the root directly and cannot yield null.
      RelativeLayout rootviewNotificationDetail = (RelativeLayout) rootView;

      id = R.id.rv_notification_detail;
      // The cast on assignment requires the view with this ID to be a PullToRefreshRecyclerView or
      // a subclass.
      PullToRefreshRecyclerView rvNotificationDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationDetail == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts see the same object, so a wrong root type
      // already fails with ClassCastException at the earlier cast.
      return new ActivityNotificationDetailBinding((RelativeLayout) rootView, csbLoading, ivNavBack,
          rootviewNotificationDetail, rvNotificationDetail, topLayout);
    }
    // Only the four looked-up IDs can reach here, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
