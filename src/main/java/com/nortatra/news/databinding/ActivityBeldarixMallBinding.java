/*
 * Inflates or wraps the activity_beldarix_mall view tree and resolves its required children once
 * into final fields, so callers skip repeated findViewById calls. Both inflate overloads end in
 * bind, which looks the children up in a fixed order and either returns a complete binding or
 * throws, so no instance holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

/**
 * Binding for R.layout.activity_beldarix_mall, with eight required views under a LinearLayout root.
 */
public final class ActivityBeldarixMallBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final ImageView ivNavShare;

  @NonNull
  public final ImageView ivWebBack;

  @NonNull
  public final ImageView ivWebForward;

  @NonNull
  public final ImageView ivWebRefresh;

  @NonNull
  public final LinearLayout llWebOperation;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final JsBridgeWebView wvContent;

  /**
   * Private, so bind is the only way to build an instance; it stores the references without
   * checking them because bind has already rejected nulls.
   */
  private ActivityBeldarixMallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNavBack,
      @NonNull ImageView ivNavShare, @NonNull ImageView ivWebBack, @NonNull ImageView ivWebForward,
      @NonNull ImageView ivWebRefresh, @NonNull LinearLayout llWebOperation,
      @NonNull RelativeLayout topLayout, @NonNull JsBridgeWebView wvContent) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.ivNavShare = ivNavShare;
    this.ivWebBack = ivWebBack;
    this.ivWebForward = ivWebForward;
    this.ivWebRefresh = ivWebRefresh;
    this.llWebOperation = llWebOperation;
    this.topLayout = topLayout;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeldarixMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeldarixMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, passing it with attachToRoot false lets the inflater build layout
    // params from it while leaving the actual attachment to the next step.
    View root = inflater.inflate(R.layout.activity_beldarix_mall, parent, false);
    // Attaching separately keeps the returned root equal to the inflated view; attachToParent true
    // needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeldarixMallBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break out of the block, it still holds the ID
    // of the first view that was not found.
    int id;
    missingId: {
      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.iv_nav_share;
      ImageView ivNavShare = ViewBindings.findChildViewById(rootView, id);
      if (ivNavShare == null) {
        break missingId;
      }

      id = R.id.iv_web_back;
      ImageView ivWebBack = ViewBindings.findChildViewById(rootView, id);
      if (ivWebBack == null) {
        break missingId;
      }

      id = R.id.iv_web_forward;
      ImageView ivWebForward = ViewBindings.findChildViewById(rootView, id);
      if (ivWebForward == null) {
        break missingId;
      }

      id = R.id.iv_web_refresh;
      ImageView ivWebRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivWebRefresh == null) {
        break missingId;
      }

      id = R.id.ll_web_operation;
      LinearLayout llWebOperation = ViewBindings.findChildViewById(rootView, id);
      if (llWebOperation == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.wv_content;
      JsBridgeWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if bind
      // was handed a root that is not a LinearLayout.
      return new ActivityBeldarixMallBinding((LinearLayout) rootView, ivNavBack, ivNavShare,
          ivWebBack, ivWebForward, ivWebRefresh, llWebOperation, topLayout, wvContent);
    }
    // For example, if iv_nav_back resolves but iv_nav_share does not, id holds the iv_nav_share ID
    // here and the message names it in the form package:id/iv_nav_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
