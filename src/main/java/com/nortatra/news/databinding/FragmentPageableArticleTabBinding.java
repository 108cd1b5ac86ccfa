/*
 * Binds the pageable article tab layout, which has a FrameLayout root, to seven typed views. Among
 * them are a pull-to-refresh container, an LQRRecyclerView, and a breaking-news bar with its title
 * and image. inflate creates the layout and passes its root to bind. bind looks up six children by
 * id in a fixed order and reuses the root itself as the seventh, rlMainView. Either every view is
 * found and a binding is built, or the first missing id is reported in a NullPointerException.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPageableArticleTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so bind does no cast for it and accepts any view class with this id.
   */
  @NonNull
  public final View childArticleLoading;

  @NonNull
  public final ImageView ivBreakingNewGo;

  @NonNull
  public final LinearLayout lvBreakingNewBar;

  @NonNull
  public final PtrClassicFrameLayout ptrMainTab;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child.
   */
  @NonNull
  public final FrameLayout rlMainView;

  @NonNull
  public final LQRRecyclerView rvMainTab;

  @NonNull
  public final TextView tvBreakingNewTitle;

  private FragmentPageableArticleTabBinding(@NonNull FrameLayout rootView,
      @NonNull View childArticleLoading, @NonNull ImageView ivBreakingNewGo,
      @NonNull LinearLayout lvBreakingNewBar, @NonNull PtrClassicFrameLayout ptrMainTab,
      @NonNull FrameLayout rlMainView, @NonNull LQRRecyclerView rvMainTab,
      @NonNull TextView tvBreakingNewTitle) {
    this.rootView = rootView;
    this.childArticleLoading = childArticleLoading;
    this.ivBreakingNewGo = ivBreakingNewGo;
    this.lvBreakingNewBar = lvBreakingNewBar;
    this.ptrMainTab = ptrMainTab;
    this.rlMainView = rlMainView;
    this.rvMainTab = rvMainTab;
    this.tvBreakingNewTitle = tvBreakingNewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageableArticleTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageableArticleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pageable_article_tab, parent, false);
    // With attachToParent true, parent must be non-null because it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageableArticleTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childArticleLoading;
      // There is no cast here, so unlike the other lookups this one cannot fail with a
      // ClassCastException; only a missing id breaks out.
      View childArticleLoading = ViewBindings.findChildViewById(rootView, id);
      if (childArticleLoading == null) {
        break missingId;
      }

      id = R.id.ivBreakingNewGo;
      ImageView ivBreakingNewGo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBreakingNewGo == null) {
        break missingId;
      }

      id = R.id.lvBreakingNewBar;
      LinearLayout lvBreakingNewBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvBreakingNewBar == null) {
        break missingId;
      }

      id = R.id.ptr_main_tab;
      PtrClassicFrameLayout ptrMainTab = (PtrClassicFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ptrMainTab == null) {
        break missingId;
      }

      // The root itself is stored as rlMainView, taken by a cast rather than a lookup. This step
      // has no failure path and leaves id unchanged, but a root that is not a FrameLayout fails
      // here with ClassCastException.
      FrameLayout rlMainView = (FrameLayout) rootView;

      id = R.id.rv_main_tab;
      LQRRecyclerView rvMainTab = (LQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMainTab == null) {
        break missingId;
      }

      id = R.id.tvBreakingNewTitle;
      TextView tvBreakingNewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBreakingNewTitle == null) {
        break missingId;
      }

      // rootView fills two slots, the root and rlMainView, so both fields point at one view.
      return new FragmentPageableArticleTabBinding((FrameLayout) rootView, childArticleLoading,
          ivBreakingNewGo, lvBreakingNewBar, ptrMainTab, rlMainView, rvMainTab, tvBreakingNewTitle);
    }
    // If, for example, rv_main_tab is absent, id still holds R.id.rv_main_tab from the step before
    // the break, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
