/*
 * Maps the activity_account_setting layout onto fifteen typed view fields plus the LinearLayout
 * root. inflate turns the layout into a view tree and passes its root to bind, which resolves the
 * fifteen ids one by one in alphabetical order of their names and stops at the first absent view.
 * The private constructor runs only when every lookup succeeds, so each public field of a returned
 * binding refers to a view inside getRoot's tree.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.nortatra.news.R;

public final class ActivityAccountSettingBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  private final LinearLayout rootView;

  public final ImageView ivNavBack;

  public final ConstraintLayout llSubscribeEmail;

  public final RelativeLayout rlAccountDelete;

  public final RelativeLayout rlChangeNickname;

  public final RelativeLayout rlModifyPassword;

  public final RelativeLayout rlPaidManagement;

  public final RelativeLayout rlSetNickname;

  public final RelativeLayout rlSocialAccountAdd;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  public final RecyclerView rvSocialAccounts;

  /**
   * Typed as SwitchButton, so the layout must declare that widget class, or a subclass, under
   * sb_subscribe_email.
   */
  public final SwitchButton sbSubscribeEmail;

  public final RelativeLayout topLayout;

  public final TextView tvLogout;

  public final TextView tvSubscribeSubtitle;

  public final TextView tvSubscribeTitle;

  public final TextView tvTitle;

  private ActivityAccountSettingBinding(LinearLayout rootView, ImageView ivNavBack,
      ConstraintLayout llSubscribeEmail, RelativeLayout rlAccountDelete,
      RelativeLayout rlChangeNickname, RelativeLayout rlModifyPassword,
      RelativeLayout rlPaidManagement, RelativeLayout rlSetNickname,
      RelativeLayout rlSocialAccountAdd, RecyclerView rvSocialAccounts,
      SwitchButton sbSubscribeEmail, RelativeLayout topLayout, TextView tvLogout,
      TextView tvSubscribeSubtitle, TextView tvSubscribeTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.llSubscribeEmail = llSubscribeEmail;
    this.rlAccountDelete = rlAccountDelete;
    this.rlChangeNickname = rlChangeNickname;
    this.rlModifyPassword = rlModifyPassword;
    this.rlPaidManagement = rlPaidManagement;
    this.rlSetNickname = rlSetNickname;
    this.rlSocialAccountAdd = rlSocialAccountAdd;
    this.rvSocialAccounts = rvSocialAccounts;
    this.sbSubscribeEmail = sbSubscribeEmail;
    this.topLayout = topLayout;
    this.tvLogout = tvLogout;
    this.tvSubscribeSubtitle = tvSubscribeSubtitle;
    this.tvSubscribeTitle = tvSubscribeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAccountSettingBinding inflate(LayoutInflater inflater) {
    // With no parent, inflation cannot resolve the root's layout_* attributes into params; the
    // caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityAccountSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Here parent only supplies layout params, and adding the root to it is done separately. That
    // way bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAccountSettingBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_email;
      // The assignment casts to ConstraintLayout; a view of another type under this id throws
      // ClassCastException, which bind does not catch.
      ConstraintLayout llSubscribeEmail = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeEmail == null) {
        break missingId;
      }

      id = R.id.rl_account_delete;
      RelativeLayout rlAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountDelete == null) {
        break missingId;
      }

      id = R.id.rl_change_nickname;
      RelativeLayout rlChangeNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeNickname == null) {
        break missingId;
      }

      id = R.id.rl_modify_password;
      RelativeLayout rlModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyPassword == null) {
        break missingId;
      }

      id = R.id.rl_paid_management;
      RelativeLayout rlPaidManagement = ViewBindings.findChildViewById(rootView, id);
      if (rlPaidManagement == null) {
        break missingId;
      }

      id = R.id.rl_set_nickname;
      RelativeLayout rlSetNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlSetNickname == null) {
        break missingId;
      }

      id = R.id.rl_social_account_add;
      RelativeLayout rlSocialAccountAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlSocialAccountAdd == null) {
        break missingId;
      }

      id = R.id.rv_social_accounts;
      // The same rule holds for RecyclerView: a type mismatch surfaces as ClassCastException
      // rather than the missing-view message.
      RecyclerView rvSocialAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvSocialAccounts == null) {
        break missingId;
      }

      id = R.id.sb_subscribe_email;
      SwitchButton sbSubscribeEmail = ViewBindings.findChildViewById(rootView, id);
      if (sbSubscribeEmail == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_subtitle;
      TextView tvSubscribeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_title;
      TextView tvSubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All fifteen references are non-null at this point. The arguments must follow the
      // constructor's parameter order, because six share the RelativeLayout type and four share
      // TextView, and a swap would compile silently.
      return new ActivityAccountSettingBinding((LinearLayout) rootView, ivNavBack,
          llSubscribeEmail, rlAccountDelete, rlChangeNickname, rlModifyPassword, rlPaidManagement,
          rlSetNickname, rlSocialAccountAdd, rvSocialAccounts, sbSubscribeEmail, topLayout, tvLogout,
          tvSubscribeSubtitle, tvSubscribeTitle, tvTitle);
    }
    // If, say, rl_modify_password is absent, control breaks out after its lookup with id still set
    // to it. The message names that id, and rl_paid_management onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
