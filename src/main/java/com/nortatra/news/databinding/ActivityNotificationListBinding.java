/*
 * Wraps the activity_notification_list view tree in a holder of five required child views under a
 * LinearLayout root, some from other packages. inflate creates the tree and passes it to bind,
 * whose checks guarantee every returned field is non-null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;
import com.nortatra.news.ui.widget.common.CommonEmptyView;

public final class ActivityNotificationListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final CommonEmptyView notificationEmptyView;

  @NonNull
  public final PtrClassicFrameLayout ptrNotification;

  /**
   * Declared as the plain RecyclerView type, so any RecyclerView subclass with this ID passes the
   * lookup's cast.
   */
  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityNotificationListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNavBack, @NonNull CommonEmptyView notificationEmptyView,
      @NonNull PtrClassicFrameLayout ptrNotification, @NonNull RecyclerView rvNotification,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.notificationEmptyView = notificationEmptyView;
    this.ptrNotification = ptrNotification;
    this.rvNotification = rvNotification;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, which the one-argument inflate relies on; the inflater then gives
    // the root no parent layout params.
    View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw below; the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.notificationEmptyView;
      CommonEmptyView notificationEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmptyView == null) {
        break missingId;
      }

      id = R.id.ptr_notification;
      // A view found with this ID but of another class throws ClassCastException on assignment,
      // not the missing-view NullPointerException.
      PtrClassicFrameLayout ptrNotification = ViewBindings.findChildViewById(rootView, id);
      if (ptrNotification == null) {
        break missingId;
      }

      id = R.id.rv_notification;
      RecyclerView rvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The constructor stores the references as given; every one has passed a null check above.
      return new ActivityNotificationListBinding((LinearLayout) rootView, ivNavBack,
          notificationEmptyView, ptrNotification, rvNotification, topLayout);
    }
    // When, say, iv_nav_back and notificationEmptyView are found but ptr_notification is not, id
    // is the ptr_notification ID and the last two IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
