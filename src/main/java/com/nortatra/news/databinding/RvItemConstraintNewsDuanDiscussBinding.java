/*
 * Binds the rv_item_constraint_news_duan_discuss layout to typed, final fields, so callers get its
 * eight required child views in one step. The inflate overloads create the layout and then
 * delegate to bind. bind can also be used alone on a root that was inflated elsewhere. bind checks
 * the views in a fixed order and either returns a complete instance or throws, so a returned
 * object never has a null field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemConstraintNewsDuanDiscussBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout here, so in this layout the element with ID contentView must be a
   * ConstraintLayout, or the lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivDuanIcon;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsEndIc;

  @NonNull
  public final ImageView ivMainNewsStartIc;

  @NonNull
  public final TextView tvMainDuanForeword;

  @NonNull
  public final TextView tvMainDuanTitle;

  /**
   * A plain View field, so only View methods are available on it.
   */
  @NonNull
  public final View vMainImportantNewsBannerShadow;

  /**
   * Only bind calls this, and only once all eight lookups have returned non-null.
   */
  private RvItemConstraintNewsDuanDiscussBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView ivDuanIcon,
      @NonNull ImageView ivMainNewsBg, @NonNull ImageView ivMainNewsEndIc,
      @NonNull ImageView ivMainNewsStartIc, @NonNull TextView tvMainDuanForeword,
      @NonNull TextView tvMainDuanTitle, @NonNull View vMainImportantNewsBannerShadow) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivDuanIcon = ivDuanIcon;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsEndIc = ivMainNewsEndIc;
    this.ivMainNewsStartIc = ivMainNewsStartIc;
    this.tvMainDuanForeword = tvMainDuanForeword;
    this.tvMainDuanTitle = tvMainDuanTitle;
    this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsDuanDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsDuanDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root and not the parent.
    // Attaching, when requested, is done by hand below.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_duan_discuss, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because it is used here directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsDuanDiscussBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its ID for the error message.
    int id;
    // Breaking out of this block skips the return and falls through to the error code, with id
    // still set to the view that failed.
    missingId: {
      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_duan_icon;
      ImageView ivDuanIcon = ViewBindings.findChildViewById(rootView, id);
      // For example, if contentView is found but iv_duan_icon is not, id is R.id.iv_duan_icon at
      // this break, and that is the name put in the message.
      if (ivDuanIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_end_ic;
      ImageView ivMainNewsEndIc = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsEndIc == null) {
        break missingId;
      }

      id = R.id.iv_main_news_start_ic;
      ImageView ivMainNewsStartIc = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsStartIc == null) {
        break missingId;
      }

      id = R.id.tv_main_duan_foreword;
      TextView tvMainDuanForeword = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDuanForeword == null) {
        break missingId;
      }

      id = R.id.tv_main_duan_title;
      TextView tvMainDuanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDuanTitle == null) {
        break missingId;
      }

      id = R.id.v_main_important_news_banner_shadow;
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new RvItemConstraintNewsDuanDiscussBinding((ConstraintLayout) rootView, contentView,
          ivDuanIcon, ivMainNewsBg, ivMainNewsEndIc, ivMainNewsStartIc, tvMainDuanForeword,
          tvMainDuanTitle, vMainImportantNewsBannerShadow);
    }
    // Turns the numeric ID into its package:type/entry resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
