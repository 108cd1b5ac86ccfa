/*
 * Holds the three child views of an inflated layout whose root is a RelativeLayout: a
 * PullToRefreshRecyclerView, a CircleSeekBar and a CommonEmptyView, each found once by bind and
 * exposed as a final field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;
import com.nortatra.news.ui.widget.common.CommonEmptyView;

public final class FragmentUserCommentsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CommonEmptyView commentEmptyView;

  public final CircleSeekBar csbLoading;

  public final PullToRefreshRecyclerView rvComments;

  private FragmentUserCommentsBinding(RelativeLayout rootView, CommonEmptyView commentEmptyView,
      CircleSeekBar csbLoading, PullToRefreshRecyclerView rvComments) {
    this.rootView = rootView;
    this.commentEmptyView = commentEmptyView;
    this.csbLoading = csbLoading;
    this.rvComments = rvComments;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentUserCommentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentUserCommentsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false lets it supply LayoutParams while the call still
    // returns the layout's own root, which bind needs rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user_comments, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUserCommentsBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in this order, so with both commentEmptyView and csb_loading absent the error
      // names only commentEmptyView.
      id = R.id.commentEmptyView;
      CommonEmptyView commentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (commentEmptyView == null) {
        break missingId;
      }

      id = R.id.csb_loading;
      CircleSeekBar csbLoading = ViewBindings.findChildViewById(rootView, id);
      if (csbLoading == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      PullToRefreshRecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      // The root is cast here, after all three lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child exists.
      return new FragmentUserCommentsBinding((RelativeLayout) rootView, commentEmptyView, csbLoading,
          rvComments);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
