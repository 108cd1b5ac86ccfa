/*
 * Gives typed access to the homepage article layout, whose RelativeLayout root is also exposed
 * under its own ID name. The root holds the navigation icons, the tab indicator with its shaders,
 * a "last seen" panel and the content pager. inflate builds the tree from
 * R.layout.fragment_homepage_article and hands it to bind. bind casts the root first, then looks
 * up fourteen required descendants in a fixed order, and throws on the first one it cannot find.
 * Callers get back one object in which every field is non-null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.android.commonsdk.widget.ViewPagerFixed;
import com.nortatra.news.R;

import io.library.android.indicator.ScrollIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomepageArticleBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout instance as rootView, because the layout root itself carries
   * this ID. Changes made through either field affect the same view.
   */
  public final RelativeLayout flMainArticleList;

  public final FrameLayout flMoretabIndicator;

  public final ImageView ibMainNavLogo;

  public final ImageView ibMainNavSearch;

  public final ImageView ivDismissNotice;

  public final ImageView ivLastSeenPreview;

  public final ImageView ivMainNavIc;

  /**
   * Typed as AppCompatImageView, not plain ImageView, so the cast from the generic lookup result
   * matches the view class the layout actually creates.
   */
  public final AppCompatImageView ivMaterialHomeTabShaderLeft;

  public final AppCompatImageView ivMaterialHomeTabShaderRight;

  public final ConstraintLayout lastSeenLayout;

  public final ScrollIndicatorView tabIndicator;

  public final RelativeLayout titleBar;

  public final TextView tvContinuee;

  public final TextView tvLastSeenTitle;

  public final ViewPagerFixed vpContentPager;

  private FragmentHomepageArticleBinding(RelativeLayout rootView, RelativeLayout flMainArticleList,
      FrameLayout flMoretabIndicator, ImageView ibMainNavLogo, ImageView ibMainNavSearch,
      ImageView ivDismissNotice, ImageView ivLastSeenPreview, ImageView ivMainNavIc,
      AppCompatImageView ivMaterialHomeTabShaderLeft,
      AppCompatImageView ivMaterialHomeTabShaderRight, ConstraintLayout lastSeenLayout,
      ScrollIndicatorView tabIndicator, RelativeLayout titleBar, TextView tvContinuee,
      TextView tvLastSeenTitle, ViewPagerFixed vpContentPager) {
    this.rootView = rootView;
    this.flMainArticleList = flMainArticleList;
    this.flMoretabIndicator = flMoretabIndicator;
    this.ibMainNavLogo = ibMainNavLogo;
    this.ibMainNavSearch = ibMainNavSearch;
    this.ivDismissNotice = ivDismissNotice;
    this.ivLastSeenPreview = ivLastSeenPreview;
    this.ivMainNavIc = ivMainNavIc;
    this.ivMaterialHomeTabShaderLeft = ivMaterialHomeTabShaderLeft;
    this.ivMaterialHomeTabShaderRight = ivMaterialHomeTabShaderRight;
    this.lastSeenLayout = lastSeenLayout;
    this.tabIndicator = tabIndicator;
    this.titleBar = titleBar;
    this.tvContinuee = tvContinuee;
    this.tvLastSeenTitle = tvLastSeenTitle;
    this.vpContentPager = vpContentPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other lookups, the root is bound by a cast instead of an ID search, because
   * ViewBindings.findChildViewById searches only the children of the view, never the view itself.
   */
  public static FragmentHomepageArticleBinding bind(View view) {
    // This cast runs before any child check. A root that is not a RelativeLayout throws
    // ClassCastException at once, even if every child is present.
    RelativeLayout flMainArticleList = (RelativeLayout) view;
    int id;
    // The fourteen lookups below run in the written order, and the first null one breaks out. If
    // both ivDismissNotice and vp_content_pager are missing, the exception names ivDismissNotice.
    missingId: {
      id = R.id.fl_moretab_indicator;
      FrameLayout flMoretabIndicator = ViewBindings.findChildViewById(view, id);
      if (flMoretabIndicator == null) {
        break missingId;
      }

      id = R.id.ib_main_nav_logo;
      ImageView ibMainNavLogo = ViewBindings.findChildViewById(view, id);
      if (ibMainNavLogo == null) {
        break missingId;
      }

      id = R.id.ib_main_nav_search;
      ImageView ibMainNavSearch = ViewBindings.findChildViewById(view, id);
      if (ibMainNavSearch == null) {
        break missingId;
      }

      id = R.id.ivDismissNotice;
      ImageView ivDismissNotice = ViewBindings.findChildViewById(view, id);
      if (ivDismissNotice == null) {
        break missingId;
      }

      id = R.id.ivLastSeenPreview;
      ImageView ivLastSeenPreview = ViewBindings.findChildViewById(view, id);
      if (ivLastSeenPreview == null) {
        break missingId;
      }

      id = R.id.iv_main_nav_ic;
      ImageView ivMainNavIc = ViewBindings.findChildViewById(view, id);
      if (ivMainNavIc == null) {
        break missingId;
      }

      // The left and right shaders are separate IDs and are checked separately, so a layout that
      // defines only one of them still fails the binding.
      id = R.id.iv_material_home_tab_shader_left;
      AppCompatImageView ivMaterialHomeTabShaderLeft = ViewBindings.findChildViewById(view, id);
      if (ivMaterialHomeTabShaderLeft == null) {
        break missingId;
      }

      id = R.id.iv_material_home_tab_shader_right;
      AppCompatImageView ivMaterialHomeTabShaderRight = ViewBindings.findChildViewById(view, id);
      if (ivMaterialHomeTabShaderRight == null) {
        break missingId;
      }

      id = R.id.lastSeenLayout;
      ConstraintLayout lastSeenLayout = ViewBindings.findChildViewById(view, id);
      if (lastSeenLayout == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      ScrollIndicatorView tabIndicator = ViewBindings.findChildViewById(view, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContinuee;
      TextView tvContinuee = ViewBindings.findChildViewById(view, id);
      if (tvContinuee == null) {
        break missingId;
      }

      id = R.id.tvLastSeenTitle;
      TextView tvLastSeenTitle = ViewBindings.findChildViewById(view, id);
      if (tvLastSeenTitle == null) {
        break missingId;
      }

      id = R.id.vp_content_pager;
      ViewPagerFixed vpContentPager = ViewBindings.findChildViewById(view, id);
      if (vpContentPager == null) {
        break missingId;
      }

      // flMainArticleList is passed twice, once as the root and once as the named field, which is
      // why rootView and flMainArticleList point to one object.
      return new FragmentHomepageArticleBinding(flMainArticleList, flMainArticleList,
          flMoretabIndicator, ibMainNavLogo, ibMainNavSearch, ivDismissNotice, ivLastSeenPreview,
          ivMainNavIc, ivMaterialHomeTabShaderLeft, ivMaterialHomeTabShaderRight, lastSeenLayout,
          tabIndicator, titleBar, tvContinuee, tvLastSeenTitle, vpContentPager);
    }
    // id still holds the ID whose lookup broke out of the block. getResourceName turns it into a
    // full package:id/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentHomepageArticleBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false. The root's XML layout attributes therefore produce no
    // LayoutParams, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentHomepageArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is forced to false here and attaching is done by hand. A true flag with a
    // null parent therefore throws at addView, not inside the inflater.
    View root = inflater.inflate(R.layout.fragment_homepage_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
