/*
 * Gives typed access to the views of the article_layout_invite_share_header layout: a
 * ConstraintLayout container, a close icon, a gift icon, a title TextView and two TextDrawableView
 * tips. inflate builds the layout and passes the root to bind. bind resolves the six required
 * children by id, in field order, and gives them with the FrameLayout root to the private
 * constructor. Instances come only from bind, so every public field is non-null, and a missing id
 * makes bind throw rather than return.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.TextDrawableView;

public final class ArticleLayoutInviteShareHeaderBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot(); bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout childView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInviteGiftIcon;

  @NonNull
  public final TextDrawableView tvInviteTips1;

  @NonNull
  public final TextDrawableView tvInviteTips2;

  @NonNull
  public final TextView tvInviteTipsTitle;

  private ArticleLayoutInviteShareHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout childView, @NonNull ImageView ivClose,
      @NonNull ImageView ivInviteGiftIcon, @NonNull TextDrawableView tvInviteTips1,
      @NonNull TextDrawableView tvInviteTips2, @NonNull TextView tvInviteTipsTitle) {
    this.rootView = rootView;
    this.childView = childView;
    this.ivClose = ivClose;
    this.ivInviteGiftIcon = ivInviteGiftIcon;
    this.tvInviteTips1 = tvInviteTips1;
    this.tvInviteTips2 = tvInviteTips2;
    this.tvInviteTipsTitle = tvInviteTipsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleLayoutInviteShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLayoutInviteShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_layout_invite_share_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids here are camelCase (childView, ivClose and so on) and are checked from childView to
   * tvInviteTipsTitle; when several are missing, only the first in that order is reported.
   */
  @NonNull
  public static ArticleLayoutInviteShareHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, with its id in id.
    int id;
    missingId: {
      id = R.id.childView;
      ConstraintLayout childView = ViewBindings.findChildViewById(rootView, id);
      if (childView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInviteGiftIcon;
      ImageView ivInviteGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteGiftIcon == null) {
        break missingId;
      }

      id = R.id.tvInviteTips1;
      TextDrawableView tvInviteTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTips1 == null) {
        break missingId;
      }

      id = R.id.tvInviteTips2;
      TextDrawableView tvInviteTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTips2 == null) {
        break missingId;
      }

      id = R.id.tvInviteTipsTitle;
      TextView tvInviteTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTipsTitle == null) {
        break missingId;
      }

      // Only a FrameLayout root passes this cast; other root types throw ClassCastException.
      return new ArticleLayoutInviteShareHeaderBinding((FrameLayout) rootView, childView, ivClose,
          ivInviteGiftIcon, tvInviteTips1, tvInviteTips2, tvInviteTipsTitle);
    }
    // The numeric id is turned into its resource name, so the exception reports, for example, the
    // name of ivClose rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
