/*
 * Gives typed access to the home channel layout: a ConstraintLayout root with a content area, a
 * pull-to-refresh container, a load-more list, a title bar and an empty-state view. inflate builds
 * the view tree from R.layout.fragment_home_channel and always ends in bind. bind resolves the
 * five required children one by one and builds the binding only when none is missing. Otherwise it
 * throws a NullPointerException that names the missing ID.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView;
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeChannelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout contentView;

  public final PtrClassicFrameLayout ptrList;

  public final LoadMoreLQRRecyclerView rvList;

  public final RelativeLayout titleBar;

  public final CommonBigEmptyView trackingArticlesEmptyView;

  private FragmentHomeChannelBinding(ConstraintLayout rootView, RelativeLayout contentView,
      PtrClassicFrameLayout ptrList, LoadMoreLQRRecyclerView rvList, RelativeLayout titleBar,
      CommonBigEmptyView trackingArticlesEmptyView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ptrList = ptrList;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.trackingArticlesEmptyView = trackingArticlesEmptyView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order written, and the first missing ID ends the search. For example, if
   * both ptr_list and title_bar are absent, the message names only ptr_list, because that check
   * comes first.
   */
  public static FragmentHomeChannelBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.contentView;
      RelativeLayout contentView = ViewBindings.findChildViewById(view, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ptr_list;
      PtrClassicFrameLayout ptrList = ViewBindings.findChildViewById(view, id);
      if (ptrList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      LoadMoreLQRRecyclerView rvList = ViewBindings.findChildViewById(view, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.trackingArticlesEmptyView;
      CommonBigEmptyView trackingArticlesEmptyView = ViewBindings.findChildViewById(view, id);
      if (trackingArticlesEmptyView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has passed. A view tree
      // with the right children but a different root type fails here with ClassCastException, not
      // with the missing-view exception.
      return new FragmentHomeChannelBinding((ConstraintLayout) view, contentView, ptrList, rvList,
          titleBar, trackingArticlesEmptyView);
    }
    // getResourceName turns the numeric ID into its full name in package:id/entry form, which
    // makes the exception text readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentHomeChannelBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater gives the root no LayoutParams from its XML layout
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeChannelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params. Attaching is done
    // separately below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
