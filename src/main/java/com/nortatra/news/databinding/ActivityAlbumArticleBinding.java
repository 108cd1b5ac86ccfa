/*
 * Links the activity_album_article layout, whose root is a FrameLayout, to seventeen typed views.
 * Among them are two ImageButtons, three ImageViews, a PhotoViewPager and six TextViews. inflate
 * creates the tree and always finishes in bind, which checks the ids in a fixed order and throws
 * on the first one it cannot find. The private constructor is reached only after every check
 * passes, so no field of a returned binding is null; callers reach single views through the fields
 * and the whole tree through getRoot.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.PhotoViewPager;

public final class ActivityAlbumArticleBinding implements ViewBinding {
  /**
   * The root is held as a FrameLayout; the cast in bind and getRoot's return type both depend on
   * that.
   */
  private final FrameLayout rootView;

  public final ImageButton ibNavFavourite;

  public final ImageButton ibNavShare;

  public final ImageView ivMainNewsChannelLine;

  public final ImageView ivNavBack;

  public final ImageView ivNavMoremenu;

  public final LinearLayout llHideFoot;

  public final LinearLayout llMainNavChannelTitle;

  /**
   * Held as PhotoViewPager; bind accepts only a view of that class, or a subclass, under
   * pvp_album.
   */
  public final PhotoViewPager pvpAlbum;

  public final RelativeLayout rlAlbumSecondary;

  public final RelativeLayout rlHideHead;

  public final RelativeLayout rlMainNewsFeedTitle;

  public final TextView tvAlbumCaption;

  public final TextView tvAlbumCredit;

  public final TextView tvAlbumDate;

  public final TextView tvAlbumHeadline;

  public final TextView tvAlbumPrimary;

  public final TextView tvTitleNormal;

  private ActivityAlbumArticleBinding(FrameLayout rootView, ImageButton ibNavFavourite,
      ImageButton ibNavShare, ImageView ivMainNewsChannelLine, ImageView ivNavBack,
      ImageView ivNavMoremenu, LinearLayout llHideFoot, LinearLayout llMainNavChannelTitle,
      PhotoViewPager pvpAlbum, RelativeLayout rlAlbumSecondary, RelativeLayout rlHideHead,
      RelativeLayout rlMainNewsFeedTitle, TextView tvAlbumCaption, TextView tvAlbumCredit,
      TextView tvAlbumDate, TextView tvAlbumHeadline, TextView tvAlbumPrimary,
      TextView tvTitleNormal) {
    this.rootView = rootView;
    this.ibNavFavourite = ibNavFavourite;
    this.ibNavShare = ibNavShare;
    this.ivMainNewsChannelLine = ivMainNewsChannelLine;
    this.ivNavBack = ivNavBack;
    this.ivNavMoremenu = ivNavMoremenu;
    this.llHideFoot = llHideFoot;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.pvpAlbum = pvpAlbum;
    this.rlAlbumSecondary = rlAlbumSecondary;
    this.rlHideHead = rlHideHead;
    this.rlMainNewsFeedTitle = rlMainNewsFeedTitle;
    this.tvAlbumCaption = tvAlbumCaption;
    this.tvAlbumCredit = tvAlbumCredit;
    this.tvAlbumDate = tvAlbumDate;
    this.tvAlbumHeadline = tvAlbumHeadline;
    this.tvAlbumPrimary = tvAlbumPrimary;
    this.tvTitleNormal = tvTitleNormal;
  }

  /**
   * Covariant override: returns FrameLayout instead of View, so callers can use FrameLayout
   * methods and params without casting.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityAlbumArticleBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  public static ActivityAlbumArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs. With
    // true it would return parent, and the FrameLayout cast would see the wrong view.
    View root = inflater.inflate(R.layout.activity_album_article, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, because addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAlbumArticleBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ib_nav_favourite;
      // findChildViewById searches the children of rootView and their descendants, so the root
      // itself cannot satisfy any of these lookups.
      ImageButton ibNavFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ibNavFavourite == null) {
        break missingId;
      }

      id = R.id.ib_nav_share;
      ImageButton ibNavShare = ViewBindings.findChildViewById(rootView, id);
      if (ibNavShare == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_line;
      ImageView ivMainNewsChannelLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelLine == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.iv_nav_moremenu;
      ImageView ivNavMoremenu = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMoremenu == null) {
        break missingId;
      }

      id = R.id.ll_hide_foot;
      LinearLayout llHideFoot = ViewBindings.findChildViewById(rootView, id);
      if (llHideFoot == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.pvp_album;
      // A view under pvp_album that is not a PhotoViewPager fails here with ClassCastException,
      // outside the missing-view path.
      PhotoViewPager pvpAlbum = ViewBindings.findChildViewById(rootView, id);
      if (pvpAlbum == null) {
        break missingId;
      }

      id = R.id.rl_album_secondary;
      RelativeLayout rlAlbumSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumSecondary == null) {
        break missingId;
      }

      id = R.id.rl_hide_head;
      RelativeLayout rlHideHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHideHead == null) {
        break missingId;
      }

      id = R.id.rl_main_news_feed_title;
      RelativeLayout rlMainNewsFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlMainNewsFeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_caption;
      TextView tvAlbumCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCaption == null) {
        break missingId;
      }

      id = R.id.tv_album_credit;
      TextView tvAlbumCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCredit == null) {
        break missingId;
      }

      id = R.id.tv_album_date;
      TextView tvAlbumDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDate == null) {
        break missingId;
      }

      id = R.id.tv_album_headline;
      TextView tvAlbumHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumHeadline == null) {
        break missingId;
      }

      id = R.id.tv_album_primary;
      TextView tvAlbumPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPrimary == null) {
        break missingId;
      }

      id = R.id.tv_title_normal;
      TextView tvTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNormal == null) {
        break missingId;
      }

      // Of the seventeen arguments, every one except pvpAlbum shares its type with another
      // argument. The order must therefore match the constructor's exactly, since a swap would
      // still compile and bind the wrong view.
      return new ActivityAlbumArticleBinding((FrameLayout) rootView, ibNavFavourite, ibNavShare,
          ivMainNewsChannelLine, ivNavBack, ivNavMoremenu, llHideFoot, llMainNavChannelTitle,
          pvpAlbum, rlAlbumSecondary, rlHideHead, rlMainNewsFeedTitle, tvAlbumCaption, tvAlbumCredit,
          tvAlbumDate, tvAlbumHeadline, tvAlbumPrimary, tvTitleNormal);
    }
    // If, for example, tv_album_date and tv_title_normal are both absent, the lookups stop at
    // tv_album_date. The message is then the fixed prefix followed by that id's
    // package:id/tv_album_date name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
