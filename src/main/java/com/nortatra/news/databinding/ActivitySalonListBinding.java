/*
 * Binds the salon-list layout: a RelativeLayout root, which also fills activityComment, plus six
 * child views. These include a CircleSeekBar and a PullToRefreshRecyclerView from the
 * pull-to-refresh library. inflate builds the tree from R.layout.activity_salon_list and always
 * passes it to bind. bind fetches the six children by id and returns a binding only when all are
 * present. The first one absent ends it with a NullPointerException naming that id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

public final class ActivitySalonListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind assigns the root directly instead of searching among its
   * children.
   */
  public final RelativeLayout activityComment;

  public final CircleSeekBar csbLoading;

  public final ImageButton ibMainNavBack;

  public final ImageButton ibMainNavInvite;

  public final RelativeLayout rlMainNav;

  /**
   * Typed as the pull-to-refresh wrapper found under R.id.rv_salon_list, not as a RecyclerView.
   */
  public final PullToRefreshRecyclerView rvSalonList;

  public final TextView tvMainTitle;

  private ActivitySalonListBinding(RelativeLayout rootView,
      RelativeLayout activityComment, CircleSeekBar csbLoading,
      ImageButton ibMainNavBack, ImageButton ibMainNavInvite,
      RelativeLayout rlMainNav, PullToRefreshRecyclerView rvSalonList,
      TextView tvMainTitle) {
    this.rootView = rootView;
    this.activityComment = activityComment;
    this.csbLoading = csbLoading;
    this.ibMainNavBack = ibMainNavBack;
    this.ibMainNavInvite = ibMainNavInvite;
    this.rlMainNav = rlMainNav;
    this.rvSalonList = rvSalonList;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySalonListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySalonListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is always the layout's own view and never the
    // parent. That keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_salon_list, parent, false);
    // When the flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySalonListBinding bind(View rootView) {
    // Tracks which lookup is running, so the failure path can name the missing view.
    int id;
    missingId: {
      // Cast first, before any id is recorded. A non-RelativeLayout root throws ClassCastException
      // here.
      RelativeLayout activityComment = (RelativeLayout) rootView;

      // Lookups follow this order. If csb_loading and tv_main_title are both absent, the break
      // happens with id equal to csb_loading, and only that id appears in the error.
      id = R.id.csb_loading;
      CircleSeekBar csbLoading = ViewBindings.findChildViewById(rootView, R.id.csb_loading);
      if (csbLoading == null) {
        break missingId;
      }

      id = R.id.ib_main_nav_back;
      ImageButton ibMainNavBack = ViewBindings.findChildViewById(rootView, R.id.ib_main_nav_back);
      if (ibMainNavBack == null) {
        break missingId;
      }

      id = R.id.ib_main_nav_invite;
      ImageButton ibMainNavInvite = ViewBindings.findChildViewById(rootView, R.id.ib_main_nav_invite);
      if (ibMainNavInvite == null) {
        break missingId;
      }

      id = R.id.rl_main_nav;
      RelativeLayout rlMainNav = ViewBindings.findChildViewById(rootView, R.id.rl_main_nav);
      if (rlMainNav == null) {
        break missingId;
      }

      id = R.id.rv_salon_list;
      PullToRefreshRecyclerView rvSalonList = ViewBindings.findChildViewById(rootView, R.id.rv_salon_list);
      if (rvSalonList == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, R.id.tv_main_title);
      if (tvMainTitle == null) {
        break missingId;
      }

      return new ActivitySalonListBinding((RelativeLayout) rootView, activityComment, csbLoading,
          ibMainNavBack, ibMainNavInvite, rlMainNav, rvSalonList, tvMainTitle);
    }
    // Resolves the int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
