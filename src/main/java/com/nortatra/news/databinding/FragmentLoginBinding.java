/*
 * Holds typed references to the views of the login fragment layout, so callers can reach them
 * without repeated lookups. Callers either use one of the inflate overloads, which inflate the
 * layout and hand the new root to bind, or call bind directly on a root that already exists. bind
 * finds each required child by id. It then builds the binding from the root and all eleven
 * children, or throws a NullPointerException naming the first id it could not find. The fields are
 * final and set once, so a binding always refers to the view tree it was created from.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is private and reached only through getRoot, which narrows
   * the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etLoginEmailAccount;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final FrameLayout flLogin;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout rlToRegister;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginEmail;

  @NonNull
  public final TextView tvLoginPassword;

  @NonNull
  public final TextView tvLoginToRegister;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the child
   * views is null.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etLoginEmailAccount, @NonNull EditText etLoginPassword,
      @NonNull FrameLayout flLogin, @NonNull ImageView ivLoading,
      @NonNull RelativeLayout middleLayout, @NonNull RelativeLayout rlToRegister,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginEmail, @NonNull TextView tvLoginPassword,
      @NonNull TextView tvLoginToRegister) {
    this.rootView = rootView;
    this.etLoginEmailAccount = etLoginEmailAccount;
    this.etLoginPassword = etLoginPassword;
    this.flLogin = flLogin;
    this.ivLoading = ivLoading;
    this.middleLayout = middleLayout;
    this.rlToRegister = rlToRegister;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginEmail = tvLoginEmail;
    this.tvLoginPassword = tvLoginPassword;
    this.tvLoginToRegister = tvLoginToRegister;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no container to resolve
    // against and the root is left detached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is deferred to the step below, so bind receives the root whether or not it gets
    // attached.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but when attachToParent is true it is used directly
      // here and must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. id is assigned before
    // each lookup, so after a break it holds the id of the view that was missing, which is the
    // first missing one in this order.
    missingId: {
      id = R.id.et_login_email_account;
      // The lookup searches the descendants of rootView. The cast throws ClassCastException if a
      // view with this id exists but is not an EditText.
      EditText etLoginEmailAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmailAccount == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.fl_login;
      FrameLayout flLogin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLogin == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      RelativeLayout middleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.rl_to_register;
      RelativeLayout rlToRegister = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToRegister == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_email;
      TextView tvLoginEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmail == null) {
        break missingId;
      }

      id = R.id.tv_login_password;
      TextView tvLoginPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_to_register;
      TextView tvLoginToRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginToRegister == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The root cast requires the layout root
      // to be a RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, etLoginEmailAccount, etLoginPassword,
          flLogin, ivLoading, middleLayout, rlToRegister, tvForgetPassword, tvLogin, tvLoginEmail,
          tvLoginPassword, tvLoginToRegister);
    }
    // Turns the numeric id into its resource name, of the form package:id/et_login_password when
    // the password field is the one missing, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
