/*
 * Wraps an inflated user-center layout, rooted at a LinearLayout, and exposes 37 of its child
 * views as public final fields so callers can reach them without their own id lookups. Both
 * inflate overloads end in bind, which looks up each id in a fixed order and builds the object
 * only once every lookup has found a view. The first id with no view stops the process with a
 * NullPointerException naming that id. An instance holds nothing but these references and never
 * reassigns them, so one binding belongs to exactly one inflated view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.userCenter.UserCenterRowItem;

public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; it is the same object bind was given,
   * not a child of it.
   */
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is never null, since bind reaches
   * the constructor only after every lookup has returned a view.
   */
  public final ImageView arrowLoginContainer;

  public final ImageView ivAppLinksClose;

  /**
   * The ll prefix does not imply a LinearLayout here: this field is typed ConstraintLayout, so the
   * layout must use that class under ll_bind_app_links.
   */
  public final ConstraintLayout llBindAppLinks;

  public final LinearLayout llLogout;

  public final LinearLayout llvUserBadge;

  public final LinearLayout memberLabelContainer;

  public final LinearLayout plusLabelContainer;

  public final LinearLayout premiumLabelContainer;

  public final UserCenterRowItem rlAbout;

  /**
   * Unlike the neighbouring rl fields, which are UserCenterRowItem, this one is a plain
   * RelativeLayout, so it cannot be passed where a UserCenterRowItem is expected without a cast.
   */
  public final RelativeLayout rlAccountSetting;

  public final UserCenterRowItem rlCleanCache;

  public final UserCenterRowItem rlCollection;

  public final UserCenterRowItem rlComments;

  public final UserCenterRowItem rlFeedback;

  public final UserCenterRowItem rlFontScaleSettings;

  public final UserCenterRowItem rlInviteFriend;

  public final UserCenterRowItem rlJoinVip;

  public final UserCenterRowItem rlMemberBenefits;

  public final UserCenterRowItem rlNotifications;

  public final UserCenterRowItem rlPaidManagement;

  public final RelativeLayout rlPendingChangeEmailContainer;

  public final UserCenterRowItem rlPushNotification;

  public final UserCenterRowItem rlTracking;

  public final UserCenterRowItem rlUserWallet;

  public final UserCenterRowItem rlWhatsnewpage;

  public final RelativeLayout titleBar;

  public final TextView tvAppLinksTitle;

  public final TextView tvCancelChangeEmail;

  public final TextView tvLogin;

  public final TextView tvNeedVerifyEmailLabel;

  public final TextView tvResendVerificationEmail;

  public final TextView tvUserEmail;

  public final TextView tvUserName;

  public final TextView tvVipMemberLabel;

  public final TextView tvVipPlusLabel;

  public final TextView tvVipPremiumLabel;

  public final LinearLayout userVipContainer;

  /**
   * Private, so every instance comes from bind; arguments are matched by position, and since many
   * share a type, swapping two of them would still compile while wiring a field to the wrong view.
   */
  private FragmentUserCenterBinding(LinearLayout rootView, ImageView arrowLoginContainer,
      ImageView ivAppLinksClose, ConstraintLayout llBindAppLinks, LinearLayout llLogout,
      LinearLayout llvUserBadge, LinearLayout memberLabelContainer, LinearLayout plusLabelContainer,
      LinearLayout premiumLabelContainer, UserCenterRowItem rlAbout, RelativeLayout rlAccountSetting,
      UserCenterRowItem rlCleanCache, UserCenterRowItem rlCollection, UserCenterRowItem rlComments,
      UserCenterRowItem rlFeedback, UserCenterRowItem rlFontScaleSettings,
      UserCenterRowItem rlInviteFriend, UserCenterRowItem rlJoinVip,
      UserCenterRowItem rlMemberBenefits, UserCenterRowItem rlNotifications,
      UserCenterRowItem rlPaidManagement, RelativeLayout rlPendingChangeEmailContainer,
      UserCenterRowItem rlPushNotification, UserCenterRowItem rlTracking,
      UserCenterRowItem rlUserWallet, UserCenterRowItem rlWhatsnewpage, RelativeLayout titleBar,
      TextView tvAppLinksTitle, TextView tvCancelChangeEmail, TextView tvLogin,
      TextView tvNeedVerifyEmailLabel, TextView tvResendVerificationEmail, TextView tvUserEmail,
      TextView tvUserName, TextView tvVipMemberLabel, TextView tvVipPlusLabel,
      TextView tvVipPremiumLabel, LinearLayout userVipContainer) {
    this.rootView = rootView;
    this.arrowLoginContainer = arrowLoginContainer;
    this.ivAppLinksClose = ivAppLinksClose;
    this.llBindAppLinks = llBindAppLinks;
    this.llLogout = llLogout;
    this.llvUserBadge = llvUserBadge;
    this.memberLabelContainer = memberLabelContainer;
    this.plusLabelContainer = plusLabelContainer;
    this.premiumLabelContainer = premiumLabelContainer;
    this.rlAbout = rlAbout;
    this.rlAccountSetting = rlAccountSetting;
    this.rlCleanCache = rlCleanCache;
    this.rlCollection = rlCollection;
    this.rlComments = rlComments;
    this.rlFeedback = rlFeedback;
    this.rlFontScaleSettings = rlFontScaleSettings;
    this.rlInviteFriend = rlInviteFriend;
    this.rlJoinVip = rlJoinVip;
    this.rlMemberBenefits = rlMemberBenefits;
    this.rlNotifications = rlNotifications;
    this.rlPaidManagement = rlPaidManagement;
    this.rlPendingChangeEmailContainer = rlPendingChangeEmailContainer;
    this.rlPushNotification = rlPushNotification;
    this.rlTracking = rlTracking;
    this.rlUserWallet = rlUserWallet;
    this.rlWhatsnewpage = rlWhatsnewpage;
    this.titleBar = titleBar;
    this.tvAppLinksTitle = tvAppLinksTitle;
    this.tvCancelChangeEmail = tvCancelChangeEmail;
    this.tvLogin = tvLogin;
    this.tvNeedVerifyEmailLabel = tvNeedVerifyEmailLabel;
    this.tvResendVerificationEmail = tvResendVerificationEmail;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvVipMemberLabel = tvVipMemberLabel;
    this.tvVipPlusLabel = tvVipPlusLabel;
    this.tvVipPremiumLabel = tvVipPremiumLabel;
    this.userVipContainer = userVipContainer;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the view passed to bind; for bindings made by inflate that is the freshly inflated
    // layout root, whether or not it was attached to a parent.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a
   * container; whoever later adds getRoot() to a parent supplies them.
   */
  public static FragmentUserCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentUserCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so it can generate LayoutParams for the root; attachToRoot is
    // always false here so inflate returns the layout's own root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation; with attachToParent true the parent must be
      // non-null, otherwise this call throws NullPointerException.
      parent.addView(root);
    }
    // Binding happens after the optional addView, so if bind throws for a missing view the root
    // has already been added to the parent.
    return bind(root);
  }

  public static FragmentUserCenterBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break jumps past the return at the end of the block, so the only way out of bind other
    // than returning a full binding is the exception below.
    missingId: {
      // Lookups run in field order and id is reassigned before each one; for example, if
      // arrowLoginContainer is found but iv_app_links_close is not, id holds
      // R.id.iv_app_links_close when the break fires, and no later id is checked.
      id = R.id.arrowLoginContainer;
      // The search runs under rootView and the returned view is cast to the declared type, so a
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-view path.
      ImageView arrowLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowLoginContainer == null) {
        break missingId;
      }

      id = R.id.iv_app_links_close;
      ImageView ivAppLinksClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLinksClose == null) {
        break missingId;
      }

      id = R.id.ll_bind_app_links;
      ConstraintLayout llBindAppLinks = ViewBindings.findChildViewById(rootView, id);
      if (llBindAppLinks == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.llv_user_badge;
      LinearLayout llvUserBadge = ViewBindings.findChildViewById(rootView, id);
      if (llvUserBadge == null) {
        break missingId;
      }

      id = R.id.memberLabelContainer;
      LinearLayout memberLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberLabelContainer == null) {
        break missingId;
      }

      id = R.id.plusLabelContainer;
      LinearLayout plusLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (plusLabelContainer == null) {
        break missingId;
      }

      id = R.id.premiumLabelContainer;
      LinearLayout premiumLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabelContainer == null) {
        break missingId;
      }

      // The layout's ids mix forms such as rl_about and rlAccountSetting; each R.id reference must
      // match the id written in the layout exactly, and renaming one there breaks this line at
      // build time.
      id = R.id.rl_about;
      UserCenterRowItem rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlAccountSetting;
      RelativeLayout rlAccountSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountSetting == null) {
        break missingId;
      }

      id = R.id.rl_clean_cache;
      UserCenterRowItem rlCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (rlCleanCache == null) {
        break missingId;
      }

      id = R.id.rl_collection;
      UserCenterRowItem rlCollection = ViewBindings.findChildViewById(rootView, id);
      if (rlCollection == null) {
        break missingId;
      }

      id = R.id.rl_comments;
      UserCenterRowItem rlComments = ViewBindings.findChildViewById(rootView, id);
      if (rlComments == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      UserCenterRowItem rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_font_scale_settings;
      UserCenterRowItem rlFontScaleSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlFontScaleSettings == null) {
        break missingId;
      }

      id = R.id.rl_inviteFriend;
      UserCenterRowItem rlInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteFriend == null) {
        break missingId;
      }

      id = R.id.rl_join_vip;
      UserCenterRowItem rlJoinVip = ViewBindings.findChildViewById(rootView, id);
      if (rlJoinVip == null) {
        break missingId;
      }

      id = R.id.rl_member_benefits;
      UserCenterRowItem rlMemberBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rlMemberBenefits == null) {
        break missingId;
      }

      id = R.id.rl_notifications;
      UserCenterRowItem rlNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifications == null) {
        break missingId;
      }

      id = R.id.rl_paid_management;
      UserCenterRowItem rlPaidManagement = ViewBindings.findChildViewById(rootView, id);
      if (rlPaidManagement == null) {
        break missingId;
      }

      id = R.id.rlPendingChangeEmailContainer;
      RelativeLayout rlPendingChangeEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPendingChangeEmailContainer == null) {
        break missingId;
      }

      id = R.id.rl_push_notification;
      UserCenterRowItem rlPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlPushNotification == null) {
        break missingId;
      }

      id = R.id.rl_tracking;
      UserCenterRowItem rlTracking = ViewBindings.findChildViewById(rootView, id);
      if (rlTracking == null) {
        break missingId;
      }

      id = R.id.rl_user_wallet;
      UserCenterRowItem rlUserWallet = ViewBindings.findChildViewById(rootView, id);
      if (rlUserWallet == null) {
        break missingId;
      }

      id = R.id.rl_whatsnewpage;
      UserCenterRowItem rlWhatsnewpage = ViewBindings.findChildViewById(rootView, id);
      if (rlWhatsnewpage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_links_title;
      TextView tvAppLinksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLinksTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelChangeEmail;
      TextView tvCancelChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelChangeEmail == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNeedVerifyEmailLabel;
      TextView tvNeedVerifyEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedVerifyEmailLabel == null) {
        break missingId;
      }

      id = R.id.tvResendVerificationEmail;
      TextView tvResendVerificationEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvResendVerificationEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipMemberLabel;
      TextView tvVipMemberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMemberLabel == null) {
        break missingId;
      }

      id = R.id.tvVipPlusLabel;
      TextView tvVipPlusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPlusLabel == null) {
        break missingId;
      }

      id = R.id.tvVipPremiumLabel;
      TextView tvVipPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPremiumLabel == null) {
        break missingId;
      }

      // The last of the 37 checks; once it passes, the only step left in bind that can fail is the
      // root cast below.
      id = R.id.userVipContainer;
      LinearLayout userVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (userVipContainer == null) {
        break missingId;
      }

      // The cast of rootView happens here, after all lookups, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error, even when every child is
      // present.
      return new FragmentUserCenterBinding((LinearLayout) rootView, arrowLoginContainer,
          ivAppLinksClose, llBindAppLinks, llLogout, llvUserBadge, memberLabelContainer,
          plusLabelContainer, premiumLabelContainer, rlAbout, rlAccountSetting, rlCleanCache,
          rlCollection, rlComments, rlFeedback, rlFontScaleSettings, rlInviteFriend, rlJoinVip,
          rlMemberBenefits, rlNotifications, rlPaidManagement, rlPendingChangeEmailContainer,
          rlPushNotification, rlTracking, rlUserWallet, rlWhatsnewpage, titleBar, tvAppLinksTitle,
          tvCancelChangeEmail, tvLogin, tvNeedVerifyEmailLabel, tvResendVerificationEmail,
          tvUserEmail, tvUserName, tvVipMemberLabel, tvVipPlusLabel, tvVipPremiumLabel,
          userVipContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message reads like "Missing required view with ID:
    // <package>:id/iv_app_links_close" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, a binding with a null field is never returned; the failure surfaces
    // at bind time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
