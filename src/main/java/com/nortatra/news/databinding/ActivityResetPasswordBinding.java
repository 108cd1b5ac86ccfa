/*
 * Wraps the reset-password layout in one object holding its LinearLayout root and eight child
 * views as typed fields. Both inflate overloads build the tree from
 * R.layout.activity_reset_password and end in bind, which can also take a tree that already
 * exists. bind looks each child up by id in a fixed order and builds the object only when every
 * lookup succeeds; otherwise it throws, naming the first missing id. Only bind calls the private
 * constructor, so no field of an instance is null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout so that getRoot can return it with that type.
   */
  private final LinearLayout rootView;

  public final EditText etResetEamilAccount;

  public final ImageView ibNavLogo;

  public final ImageView ivLoading;

  public final ImageButton ivNavBack;

  public final RelativeLayout topLayout;

  public final RelativeLayout topLayoutReal;

  public final TextView tvReset;

  public final TextView tvResetEamil;

  private ActivityResetPasswordBinding(LinearLayout rootView,
      EditText etResetEamilAccount, ImageView ibNavLogo,
      ImageView ivLoading, ImageButton ivNavBack,
      RelativeLayout topLayout, RelativeLayout topLayoutReal,
      TextView tvReset, TextView tvResetEamil) {
    this.rootView = rootView;
    this.etResetEamilAccount = etResetEamilAccount;
    this.ibNavLogo = ibNavLogo;
    this.ivLoading = ivLoading;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.topLayoutReal = topLayoutReal;
    this.tvReset = tvReset;
    this.tvResetEamil = tvResetEamil;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A detached inflate: with no parent, no container shapes the root's layout params and the root
   * is added nowhere.
   */
  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent. A parent that is given still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResetPasswordBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so a break out of the labeled block can report which
    // view was absent.
    int id;
    missingId: {
      // Each id is stored just before its lookup. If et_reset_eamil_account and ib_nav_logo are
      // found but iv_loading is not, id holds iv_loading at the break and the error names it, even
      // if tv_reset is absent too.
      id = R.id.et_reset_eamil_account;
      EditText etResetEamilAccount = ViewBindings.findChildViewById(rootView, R.id.et_reset_eamil_account);
      if (etResetEamilAccount == null) {
        break missingId;
      }

      id = R.id.ib_nav_logo;
      ImageView ibNavLogo = ViewBindings.findChildViewById(rootView, R.id.ib_nav_logo);
      if (ibNavLogo == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, R.id.iv_loading);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageButton ivNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_nav_back);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_layout_real;
      RelativeLayout topLayoutReal = ViewBindings.findChildViewById(rootView, R.id.top_layout_real);
      if (topLayoutReal == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, R.id.tv_reset);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_reset_eamil;
      TextView tvResetEamil = ViewBindings.findChildViewById(rootView, R.id.tv_reset_eamil);
      if (tvResetEamil == null) {
        break missingId;
      }

      // Reached only after all eight lookups return views. A root that is not a LinearLayout fails
      // here with ClassCastException, not with the missing-view error.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, etResetEamilAccount,
          ibNavLogo, ivLoading, ivNavBack, topLayout, topLayoutReal, tvReset, tvResetEamil);
    }
    // getResourceName gives the id's full package:type/entry name, so the message ends in
    // something like id/iv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
