/*
 * Binds four child views of layout_header_notification_detail, whose root is a LinearLayout: a
 * nested LinearLayout and three TextViews. inflate creates the tree, adds it to a parent only when
 * asked and then calls bind. bind resolves the ids in the order they are declared and throws a
 * NullPointerException carrying the resource name of the first id it cannot find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHeaderNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested LinearLayout is a separate view from rootView, which is the view passed to bind.
   */
  @NonNull
  public final LinearLayout llvPreviousNotifications;

  @NonNull
  public final TextView tvNotificationDescription;

  @NonNull
  public final TextView tvPreviousNotifications;

  @NonNull
  public final TextView tvToResourceArticle;

  private LayoutHeaderNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llvPreviousNotifications, @NonNull TextView tvNotificationDescription,
      @NonNull TextView tvPreviousNotifications, @NonNull TextView tvToResourceArticle) {
    this.rootView = rootView;
    this.llvPreviousNotifications = llvPreviousNotifications;
    this.tvNotificationDescription = tvNotificationDescription;
    this.tvPreviousNotifications = tvPreviousNotifications;
    this.tvToResourceArticle = tvToResourceArticle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and the root receives no parent-based LayoutParams until
   * the caller adds it somewhere.
   */
  @NonNull
  public static LayoutHeaderNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.layout_header_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the addView, so a failed lookup leaves the view still attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderNotificationDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // On the first null, break skips the remaining lookups. For example, if
    // tv_notification_description is missing, tv_previous_notifications and tv_to_resource_article
    // are never searched.
    missingId: {
      id = R.id.llv_previous_notifications;
      LinearLayout llvPreviousNotifications = ViewBindings.findChildViewById(rootView, id);
      if (llvPreviousNotifications == null) {
        break missingId;
      }

      id = R.id.tv_notification_description;
      TextView tvNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDescription == null) {
        break missingId;
      }

      id = R.id.tv_previous_notifications;
      TextView tvPreviousNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousNotifications == null) {
        break missingId;
      }

      id = R.id.tv_to_resource_article;
      TextView tvToResourceArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvToResourceArticle == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type.
      return new LayoutHeaderNotificationDetailBinding((LinearLayout) rootView,
          llvPreviousNotifications, tvNotificationDescription, tvPreviousNotifications,
          tvToResourceArticle);
    }
    // id still holds the lookup that failed, because each assignment to id comes before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
