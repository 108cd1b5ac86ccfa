/*
 * Binds the share dialog layout to typed fields: a FrameLayout root whose children include a
 * ProgressBar, an LQRRecyclerView, four LinearLayouts, four ImageViews, five TextViews and two
 * TextDrawableViews. inflate builds R.layout.dialog_share and hands the root to bind, which
 * resolves all seventeen children by id in a fixed order. Lookup stops at the first absent id and
 * throws a NullPointerException naming it, so any constructed instance has every field set. The
 * binding keeps no state beyond these final references, and callers read and change the views
 * through them.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.util.TextDrawableView;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogShareBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar imageProgress;

  public final LinearLayout inviteFriendsLayout;

  public final ImageView ivInviteGiftIcon;

  public final ImageView ivInviteTokenLoading;

  public final LinearLayout llInviteTokenLoading;

  public final LinearLayout llShareAll;

  public final TextView retryInvite;

  public final ImageView retryInviteClose;

  public final ImageView retryInviteLoading;

  public final LinearLayout retryInviteTokenLayout;

  public final LQRRecyclerView rvPlatforms;

  public final TextView tvDimissShare;

  /**
   * Typed as the app's TextDrawableView, so bind's cast needs the view with this id to be that
   * class or a subclass.
   */
  public final TextDrawableView tvInviteTips1;

  public final TextDrawableView tvInviteTips2;

  public final TextView tvInviteTipsTitle;

  public final TextView tvInviteTokenLoading;

  public final TextView tvShareDialogTitle;

  /**
   * Takes the root and the seventeen views in the same order bind finds them. Only bind calls it,
   * and only after every lookup has succeeded.
   */
  private DialogShareBinding(FrameLayout rootView, ProgressBar imageProgress,
      LinearLayout inviteFriendsLayout, ImageView ivInviteGiftIcon,
      ImageView ivInviteTokenLoading, LinearLayout llInviteTokenLoading,
      LinearLayout llShareAll, TextView retryInvite,
      ImageView retryInviteClose, ImageView retryInviteLoading,
      LinearLayout retryInviteTokenLayout, LQRRecyclerView rvPlatforms,
      TextView tvDimissShare, TextDrawableView tvInviteTips1,
      TextDrawableView tvInviteTips2, TextView tvInviteTipsTitle,
      TextView tvInviteTokenLoading, TextView tvShareDialogTitle) {
    this.rootView = rootView;
    this.imageProgress = imageProgress;
    this.inviteFriendsLayout = inviteFriendsLayout;
    this.ivInviteGiftIcon = ivInviteGiftIcon;
    this.ivInviteTokenLoading = ivInviteTokenLoading;
    this.llInviteTokenLoading = llInviteTokenLoading;
    this.llShareAll = llShareAll;
    this.retryInvite = retryInvite;
    this.retryInviteClose = retryInviteClose;
    this.retryInviteLoading = retryInviteLoading;
    this.retryInviteTokenLayout = retryInviteTokenLayout;
    this.rvPlatforms = rvPlatforms;
    this.tvDimissShare = tvDimissShare;
    this.tvInviteTips1 = tvInviteTips1;
    this.tvInviteTips2 = tvInviteTips2;
    this.tvInviteTipsTitle = tvInviteTipsTitle;
    this.tvInviteTokenLoading = tvInviteTokenLoading;
    this.tvShareDialogTitle = tvShareDialogTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent layout params.
   */
  public static DialogShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root takes the parent's layout params, then
   * adds it only when attachToParent is true. Passing true with a null parent throws.
   */
  public static DialogShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id, looks the view up among rootView's descendants and breaks out of the
   * labeled block on null. Only a full run of seventeen hits reaches the constructor.
   */
  public static DialogShareBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imageProgress;
      ProgressBar imageProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase (inviteFriendsLayout) and snake_case
      // (iv_invite_token_loading), while the field names are camelCase either way. Look up each
      // view by its R.id name, not its field name.
      id = R.id.inviteFriendsLayout;
      LinearLayout inviteFriendsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsLayout == null) {
        break missingId;
      }

      id = R.id.ivInviteGiftIcon;
      ImageView ivInviteGiftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInviteGiftIcon == null) {
        break missingId;
      }

      id = R.id.iv_invite_token_loading;
      ImageView ivInviteTokenLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInviteTokenLoading == null) {
        break missingId;
      }

      id = R.id.ll_invite_token_loading;
      LinearLayout llInviteTokenLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInviteTokenLoading == null) {
        break missingId;
      }

      id = R.id.ll_share_all;
      LinearLayout llShareAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShareAll == null) {
        break missingId;
      }

      // The order of checks decides which id is reported: if both retry_invite and rvPlatforms are
      // missing, the message names retry_invite, because its check runs first.
      id = R.id.retry_invite;
      TextView retryInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryInvite == null) {
        break missingId;
      }

      id = R.id.retryInviteClose;
      ImageView retryInviteClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (retryInviteClose == null) {
        break missingId;
      }

      id = R.id.retry_invite_loading;
      ImageView retryInviteLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (retryInviteLoading == null) {
        break missingId;
      }

      id = R.id.retryInviteTokenLayout;
      LinearLayout retryInviteTokenLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (retryInviteTokenLayout == null) {
        break missingId;
      }

      // The cast to LQRRecyclerView fails with ClassCastException if the layout places a plain
      // RecyclerView under this id.
      id = R.id.rvPlatforms;
      LQRRecyclerView rvPlatforms = (LQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPlatforms == null) {
        break missingId;
      }

      id = R.id.tv_dimiss_share;
      TextView tvDimissShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDimissShare == null) {
        break missingId;
      }

      id = R.id.tvInviteTips1;
      TextDrawableView tvInviteTips1 = (TextDrawableView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTips1 == null) {
        break missingId;
      }

      id = R.id.tvInviteTips2;
      TextDrawableView tvInviteTips2 = (TextDrawableView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTips2 == null) {
        break missingId;
      }

      id = R.id.tvInviteTipsTitle;
      TextView tvInviteTipsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_token_loading;
      TextView tvInviteTokenLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTokenLoading == null) {
        break missingId;
      }

      id = R.id.tv_share_dialog_title;
      TextView tvShareDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareDialogTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type (four LinearLayouts, four ImageViews), so a swap would still compile and bind the
      // wrong view.
      return new DialogShareBinding((FrameLayout) rootView, imageProgress, inviteFriendsLayout,
          ivInviteGiftIcon, ivInviteTokenLoading, llInviteTokenLoading, llShareAll, retryInvite,
          retryInviteClose, retryInviteLoading, retryInviteTokenLayout, rvPlatforms, tvDimissShare,
          tvInviteTips1, tvInviteTips2, tvInviteTipsTitle, tvInviteTokenLoading, tvShareDialogTitle);
    }
    // Only a break reaches this line. id holds the failed lookup's id, and getResourceName turns
    // it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
