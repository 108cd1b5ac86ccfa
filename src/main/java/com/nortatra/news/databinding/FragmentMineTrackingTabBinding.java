/*
 * Binds the tracking tab layout, whose root is a LinearLayout, to two typed views: a
 * PtrClassicFrameLayout and a LoadMoreLQRRecyclerView. The inflate overloads create the layout and
 * pass its root to bind. bind looks up both children by id and either returns the binding or
 * throws naming the missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMineTrackingTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrClassicFrameLayout ptrList;

  @NonNull
  public final LoadMoreLQRRecyclerView rvList;

  private FragmentMineTrackingTabBinding(@NonNull LinearLayout rootView,
      @NonNull PtrClassicFrameLayout ptrList, @NonNull LoadMoreLQRRecyclerView rvList) {
    this.rootView = rootView;
    this.ptrList = ptrList;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineTrackingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineTrackingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_tracking_tab, parent, false);
    // Attaching happens only after inflation, so bind receives the root in both cases. A null
    // parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineTrackingTabBinding bind(@NonNull View rootView) {
    int id;
    // ptr_list is checked first, so if both views are missing the message names ptr_list.
    missingId: {
      id = R.id.ptr_list;
      PtrClassicFrameLayout ptrList = (PtrClassicFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ptrList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      LoadMoreLQRRecyclerView rvList = (LoadMoreLQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentMineTrackingTabBinding((LinearLayout) rootView, ptrList, rvList);
    }
    // Reached only by a break, when id holds the id of the lookup that returned null. Converting
    // it to a name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
