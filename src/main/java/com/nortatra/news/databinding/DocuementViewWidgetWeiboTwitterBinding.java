/*
 * Wraps the docuement_view_widget_weibo_twitter layout, whose root is a LinearLayout, and gives
 * typed access to its seven child views. Both inflate methods end in bind, and bind can also be
 * given a root view that already exists. bind looks up each child by id in a fixed order. It
 * either returns an instance with every field filled or throws at the first child it cannot find,
 * so a returned binding never holds a null view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DocuementViewWidgetWeiboTwitterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout rvFigureWidgetWeiboTwitterRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private DocuementViewWidgetWeiboTwitterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivLogo, @NonNull ImageView ivPic,
      @NonNull RelativeLayout rvFigureWidgetWeiboTwitterRoot, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLogo = ivLogo;
    this.ivPic = ivPic;
    this.rvFigureWidgetWeiboTwitterRoot = rvFigureWidgetWeiboTwitterRoot;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetWeiboTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetWeiboTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while still returning the layout's own root. Attaching here would return the parent
    // instead, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.docuement_view_widget_weibo_twitter, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetWeiboTwitterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        // For example, if iv_logo is the first child that is missing, the iv_avatar lookup has
        // already succeeded and id holds R.id.iv_logo when this break runs in the next check.
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rv_figure_widget_weibo_twitter_root;
      RelativeLayout rvFigureWidgetWeiboTwitterRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvFigureWidgetWeiboTwitterRoot == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DocuementViewWidgetWeiboTwitterBinding((LinearLayout) rootView, ivAvatar, ivLogo,
          ivPic, rvFigureWidgetWeiboTwitterRoot, tvContent, tvName, tvNickname);
    }
    // Reached only through a break, so id still names the lookup that failed, and the message ends
    // in a resource name such as id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
