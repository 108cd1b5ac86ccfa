/*
 * Gives typed access to the home tracking layout, the largest of these bindings: a LinearLayout
 * root with twelve required children. They include a pull-to-refresh list, its title bar and
 * content area, an empty view, a retry view, several labels and a panel shown when nothing is
 * tracked. inflate builds the tree from R.layout.fragment_home_tracking and always passes it to
 * bind. bind checks the children one at a time and returns a fully populated, immutable set of
 * references. If any child is absent, it throws a NullPointerException naming that child's ID
 * instead.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView;
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView;
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeTrackingBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, typed as LinearLayout so getRoot can return the
   * narrower type.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout actionView;

  public final RelativeLayout contentView;

  public final TextView goTrackingPreview;

  public final TextView moreTrackingLabel;

  public final LinearLayout noneTrackingView;

  public final PtrClassicFrameLayout ptrList;

  public final LoadMoreLQRRecyclerView rvList;

  public final RelativeLayout titleBar;

  public final CommonBigEmptyView trackingArticlesEmptyView;

  public final TextView trackingLabel;

  public final TextView tt1;

  public final CommonBigRetryView userFollowsRetryView;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that no field is
   * null.
   */
  private FragmentHomeTrackingBinding(LinearLayout rootView, ConstraintLayout actionView,
      RelativeLayout contentView, TextView goTrackingPreview, TextView moreTrackingLabel,
      LinearLayout noneTrackingView, PtrClassicFrameLayout ptrList, LoadMoreLQRRecyclerView rvList,
      RelativeLayout titleBar, CommonBigEmptyView trackingArticlesEmptyView, TextView trackingLabel,
      TextView tt1, CommonBigRetryView userFollowsRetryView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.contentView = contentView;
    this.goTrackingPreview = goTrackingPreview;
    this.moreTrackingLabel = moreTrackingLabel;
    this.noneTrackingView = noneTrackingView;
    this.ptrList = ptrList;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.trackingArticlesEmptyView = trackingArticlesEmptyView;
    this.trackingLabel = trackingLabel;
    this.tt1 = tt1;
    this.userFollowsRetryView = userFollowsRetryView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All twelve lookups run before anything is built. The first one that returns null jumps past
   * the constructor call, so no binding with a partly populated set of fields is ever built.
   */
  public static FragmentHomeTrackingBinding bind(View view) {
    int id;
    // id is overwritten before every lookup. When a break happens, it therefore holds exactly the
    // ID whose lookup failed, and the code after the block reports that one.
    missingId: {
      id = R.id.actionView;
      ConstraintLayout actionView = ViewBindings.findChildViewById(view, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.contentView;
      RelativeLayout contentView = ViewBindings.findChildViewById(view, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.goTrackingPreview;
      TextView goTrackingPreview = ViewBindings.findChildViewById(view, id);
      if (goTrackingPreview == null) {
        break missingId;
      }

      id = R.id.moreTrackingLabel;
      TextView moreTrackingLabel = ViewBindings.findChildViewById(view, id);
      if (moreTrackingLabel == null) {
        break missingId;
      }

      id = R.id.noneTrackingView;
      LinearLayout noneTrackingView = ViewBindings.findChildViewById(view, id);
      if (noneTrackingView == null) {
        break missingId;
      }

      // ptr_list, rv_list, title_bar, contentView and trackingArticlesEmptyView use the same IDs
      // as in the home channel binding. A view from either layout passes these five checks, and
      // the two layouts are told apart only by the other seven children and the root type.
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

      id = R.id.trackingLabel;
      TextView trackingLabel = ViewBindings.findChildViewById(view, id);
      if (trackingLabel == null) {
        break missingId;
      }

      // Checked only after the eleven earlier children. If tt1 and an earlier child such as
      // trackingLabel are both missing, the error names trackingLabel.
      id = R.id.tt1;
      TextView tt1 = ViewBindings.findChildViewById(view, id);
      if (tt1 == null) {
        break missingId;
      }

      id = R.id.userFollowsRetryView;
      CommonBigRetryView userFollowsRetryView = ViewBindings.findChildViewById(view, id);
      if (userFollowsRetryView == null) {
        break missingId;
      }

      // The root cast comes last. A tree that has all twelve children but a root other than
      // LinearLayout fails with ClassCastException here, not with the missing-view exception.
      return new FragmentHomeTrackingBinding((LinearLayout) view, actionView, contentView,
          goTrackingPreview, moreTrackingLabel, noneTrackingView, ptrList, rvList, titleBar,
          trackingArticlesEmptyView, trackingLabel, tt1, userFollowsRetryView);
    }
    // Turns the failing numeric ID into its full resource name, in package:id/entry form, for the
    // exception text.
    String missingId = view.getResources().getResourceName(id);
    // NullPointerException is the type raised for every missing child, whichever one it is.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentHomeTrackingBinding inflate(LayoutInflater inflater) {
    // Convenience overload that inflates with no parent: nothing is attached, and the root's XML
    // layout attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeTrackingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent takes part in inflation only to create layout params, because attach is false.
    // The real attach happens below, so passing attachToParent true requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_home_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
