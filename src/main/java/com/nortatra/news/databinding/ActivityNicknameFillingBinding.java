/*
 * Wraps the activity_nickname_filling view tree, resolving nine required child views of several
 * widget types into final fields. inflate builds the tree and calls bind; bind checks each ID in a
 * fixed sequence and throws on the first one absent, so a returned binding always has every field
 * set.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityNicknameFillingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final FrameLayout flLogin;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageButton ivNavBack;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes ten references in a fixed order; bind passes them in the same order, and since many
   * share a type, a misordered call would still compile.
   */
  private ActivityNicknameFillingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etUserName, @NonNull FrameLayout flLogin, @NonNull ImageView ivLoading,
      @NonNull ImageButton ivNavBack, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvLogin, @NonNull TextView tvNotification, @NonNull TextView tvSkip,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.etUserName = etUserName;
    this.flLogin = flLogin;
    this.ivLoading = ivLoading;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.tvLogin = tvLogin;
    this.tvNotification = tvNotification;
    this.tvSkip = tvSkip;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameFillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameFillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_nickname_filling, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException,
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameFillingBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID; with nine lookups it is reassigned up to nine times, and its
    // value at a break identifies the failure.
    int id;
    missingId: {
      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.fl_login;
      FrameLayout flLogin = ViewBindings.findChildViewById(rootView, id);
      if (flLogin == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      // Assignment casts the found view to ImageButton, so a plain ImageView with this ID would
      // throw ClassCastException instead of reaching the missing-ID path.
      ImageButton ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views.
      return new ActivityNicknameFillingBinding((LinearLayout) rootView, etUserName, flLogin,
          ivLoading, ivNavBack, topLayout, tvLogin, tvNotification, tvSkip, tvUserName);
    }
    // With et_user_name through tv_login present and tv_notification absent, id holds the
    // tv_notification ID and the message names it; later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
