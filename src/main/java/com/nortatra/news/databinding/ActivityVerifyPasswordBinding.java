/*
 * Binds the activity_verify_password layout to typed fields: a root LinearLayout and eleven
 * children, among them an EditText, a FrameLayout, two RelativeLayouts, five TextViews, an
 * ImageView and an ImageButton. Both inflate overloads inflate the layout detached, optionally add
 * it to parent, and pass it to bind. bind resolves the eleven ids in a fixed order, leaves the
 * labeled block at the first id with no view, and throws with that id's resource name. Otherwise
 * it builds the binding with every field non-null.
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

public final class ActivityVerifyPasswordBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLoginEmailPassword;

  @NonNull
  public final FrameLayout flLogin;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Declared as ImageButton, so the layout must use an ImageButton or a subclass under
   * iv_nav_back; a plain ImageView there makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton ivNavBack;

  /**
   * topLayout and topLayoutReal are separate RelativeLayouts under the ids top_layout and
   * top_layout_real, and bind requires both.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout topLayoutReal;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginEmail;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final TextView tvTitle;

  private ActivityVerifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etLoginEmailPassword, @NonNull FrameLayout flLogin,
      @NonNull ImageView ivLoading, @NonNull ImageButton ivNavBack, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout topLayoutReal, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginEmail, @NonNull TextView tvNotification,
      @NonNull TextView tvResetPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etLoginEmailPassword = etLoginEmailPassword;
    this.flLogin = flLogin;
    this.ivLoading = ivLoading;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.topLayoutReal = topLayoutReal;
    this.tvLogin = tvLogin;
    this.tvLoginEmail = tvLoginEmail;
    this.tvNotification = tvNotification;
    this.tvResetPassword = tvResetPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so root is the layout's own root
    // view.
    View root = inflater.inflate(R.layout.activity_verify_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_login_email_password;
      // The lookup order below decides which id the exception names when several are absent;
      // et_login_email_password is checked first.
      EditText etLoginEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmailPassword == null) {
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
      ImageButton ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_layout_real;
      RelativeLayout topLayoutReal = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutReal == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_email;
      TextView tvLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmail == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_reset_password;
      TextView tvResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast to LinearLayout assumes
      // the layout's root type.
      return new ActivityVerifyPasswordBinding((LinearLayout) rootView, etLoginEmailPassword,
          flLogin, ivLoading, ivNavBack, topLayout, topLayoutReal, tvLogin, tvLoginEmail,
          tvNotification, tvResetPassword, tvTitle);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
