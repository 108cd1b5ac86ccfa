/*
 * Inflates or adopts the paywall-trigger layout and resolves its six child views by id once,
 * keeping them in public final fields for callers. Both inflate overloads end in bind, which
 * either returns a binding with every field set or throws, so no field on a returned instance is
 * null. The root view must be a LinearLayout, because bind casts it before building the instance.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DocuementViewPaywalTriggerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout contentPanel;

  @NonNull public final ImageView ivPaywallImage;

  @NonNull public final LinearLayout llvPaywallLogin;

  @NonNull public final LinearLayout parentPanel;

  @NonNull public final TextView tvLearnMore;

  @NonNull public final TextView tvPaywallLogin;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed a
   * null check there.
   */
  private DocuementViewPaywalTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentPanel, @NonNull ImageView ivPaywallImage,
      @NonNull LinearLayout llvPaywallLogin, @NonNull LinearLayout parentPanel,
      @NonNull TextView tvLearnMore, @NonNull TextView tvPaywallLogin) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.ivPaywallImage = ivPaywallImage;
    this.llvPaywallLogin = llvPaywallLogin;
    this.parentPanel = parentPanel;
    this.tvLearnMore = tvLearnMore;
    this.tvPaywallLogin = tvPaywallLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewPaywalTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewPaywalTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs. The parent is still passed so that matching layout params are built.
    View root = inflater.inflate(R.layout.docuement_view_paywal_trigger, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewPaywalTriggerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // class under this id throws ClassCastException instead of breaking.
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, R.id.contentPanel);
      if (contentPanel == null) {
        id = R.id.contentPanel;
        break missingId;
      }
      ImageView ivPaywallImage = ViewBindings.findChildViewById(rootView, R.id.iv_paywall_image);
      if (ivPaywallImage == null) {
        id = R.id.iv_paywall_image;
        break missingId;
      }
      LinearLayout llvPaywallLogin = ViewBindings.findChildViewById(rootView, R.id.llv_paywall_login);
      if (llvPaywallLogin == null) {
        id = R.id.llv_paywall_login;
        break missingId;
      }
      LinearLayout parentPanel = ViewBindings.findChildViewById(rootView, R.id.parentPanel);
      if (parentPanel == null) {
        id = R.id.parentPanel;
        break missingId;
      }
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, R.id.tv_learn_more);
      if (tvLearnMore == null) {
        id = R.id.tv_learn_more;
        break missingId;
      }
      // Lookups run in field order. If both tv_learn_more and tv_paywall_login are absent, the
      // earlier break fires and only tv_learn_more is named.
      TextView tvPaywallLogin = ViewBindings.findChildViewById(rootView, R.id.tv_paywall_login);
      if (tvPaywallLogin == null) {
        id = R.id.tv_paywall_login;
        break missingId;
      }
      return new DocuementViewPaywalTriggerBinding((LinearLayout) rootView, contentPanel,
          ivPaywallImage, llvPaywallLogin, parentPanel, tvLearnMore, tvPaywallLogin);
    }
    // Reached only through a break, so id holds the constant of the first missing view.
    // getResourceName turns it into the package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
