/*
 * Gives typed access to the views of the activity_web_browser layout: the navigation bar buttons,
 * the back, forward and refresh controls and a JsBridgeWebView. inflate builds the layout and
 * passes its root to bind. bind looks up each of the ten required child views by id and hands
 * them, with the root, to the private constructor. Because instances come only from bind, every
 * public field is set exactly once and is non-null. If any id is absent, bind throws instead of
 * returning a partial binding.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public final class ActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibNavFavourite;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final ImageView ivNavMenu;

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
  public final RelativeLayout rlWebNav;

  @NonNull
  public final JsBridgeWebView wvContent;

  /**
   * Private, so a binding exists only after bind has found every view; it stores the references
   * without checking them.
   */
  private ActivityWebBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibNavFavourite, @NonNull ImageView ivNavBack,
      @NonNull ImageView ivNavMenu, @NonNull ImageView ivNavShare, @NonNull ImageView ivWebBack,
      @NonNull ImageView ivWebForward, @NonNull ImageView ivWebRefresh,
      @NonNull LinearLayout llWebOperation, @NonNull RelativeLayout rlWebNav,
      @NonNull JsBridgeWebView wvContent) {
    this.rootView = rootView;
    this.ibNavFavourite = ibNavFavourite;
    this.ivNavBack = ivNavBack;
    this.ivNavMenu = ivNavMenu;
    this.ivNavShare = ivNavShare;
    this.ivWebBack = ivWebBack;
    this.ivWebForward = ivWebForward;
    this.ivWebRefresh = ivWebRefresh;
    this.llWebOperation = llWebOperation;
    this.rlWebNav = rlWebNav;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from it without adding it; the add is done below only on request.
    View root = inflater.inflate(R.layout.activity_web_browser, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order from ib_nav_favourite to wv_content, so the error names the first
   * missing one: if iv_nav_share and wv_content are both absent, the message names iv_nav_share.
   */
  @NonNull
  public static ActivityWebBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, with its id in id.
    int id;
    missingId: {
      id = R.id.ib_nav_favourite;
      ImageButton ibNavFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ibNavFavourite == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.iv_nav_menu;
      ImageView ivNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMenu == null) {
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

      id = R.id.rl_web_nav;
      RelativeLayout rlWebNav = ViewBindings.findChildViewById(rootView, id);
      if (rlWebNav == null) {
        break missingId;
      }

      id = R.id.wv_content;
      JsBridgeWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityWebBrowserBinding((LinearLayout) rootView, ibNavFavourite, ivNavBack,
          ivNavMenu, ivNavShare, ivWebBack, ivWebForward, ivWebRefresh, llWebOperation, rlWebNav,
          wvContent);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
