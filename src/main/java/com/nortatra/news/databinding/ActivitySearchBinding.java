/*
 * Binds the search layout: a LinearLayout root with seven child views, among them a
 * pull-to-refresh container, a RecyclerView and a SpinView from the common SDK. inflate builds the
 * tree from R.layout.activity_search and passes it to bind. bind finds each child by id in turn
 * and constructs the binding only when all seven exist. A missing child stops it with a
 * NullPointerException naming the id. The private constructor is reached only from bind, so fields
 * are never null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.android.commonsdk.dialog.SpinView;
import com.nortatra.news.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the type bind casts the root to.
   */
  private final LinearLayout rootView;

  public final EditText etSearchKeyword;

  public final ImageButton ibSearchClear;

  public final ImageButton ibSearchClose;

  /**
   * The PtrClassicFrameLayout found under R.id.ptr_search. It is a separate field from rvSearch.
   */
  public final PtrClassicFrameLayout ptrSearch;

  public final RelativeLayout rlNavHead;

  public final RecyclerView rvSearch;

  public final SpinView spinLoading;

  private ActivitySearchBinding(LinearLayout rootView,
      EditText etSearchKeyword, ImageButton ibSearchClear,
      ImageButton ibSearchClose, PtrClassicFrameLayout ptrSearch,
      RelativeLayout rlNavHead, RecyclerView rvSearch,
      SpinView spinLoading) {
    this.rootView = rootView;
    this.etSearchKeyword = etSearchKeyword;
    this.ibSearchClear = ibSearchClear;
    this.ibSearchClose = ibSearchClose;
    this.ptrSearch = ptrSearch;
    this.rlNavHead = rlNavHead;
    this.rvSearch = rvSearch;
    this.spinLoading = spinLoading;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent, and nothing is attached.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here means the returned view is the layout's root, which bind expects.
    // Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    // Assigned before every lookup, so after a break it names the view that was null.
    int id;
    missingId: {
      // Order decides the report: if ib_search_close and spin_loading are both missing, the error
      // names ib_search_close, because its lookup breaks first.
      id = R.id.et_search_keyword;
      EditText etSearchKeyword = ViewBindings.findChildViewById(rootView, R.id.et_search_keyword);
      if (etSearchKeyword == null) {
        break missingId;
      }

      id = R.id.ib_search_clear;
      ImageButton ibSearchClear = ViewBindings.findChildViewById(rootView, R.id.ib_search_clear);
      if (ibSearchClear == null) {
        break missingId;
      }

      id = R.id.ib_search_close;
      ImageButton ibSearchClose = ViewBindings.findChildViewById(rootView, R.id.ib_search_close);
      if (ibSearchClose == null) {
        break missingId;
      }

      id = R.id.ptr_search;
      PtrClassicFrameLayout ptrSearch = ViewBindings.findChildViewById(rootView, R.id.ptr_search);
      if (ptrSearch == null) {
        break missingId;
      }

      id = R.id.rl_nav_head;
      RelativeLayout rlNavHead = ViewBindings.findChildViewById(rootView, R.id.rl_nav_head);
      if (rlNavHead == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, R.id.rv_search);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.spin_loading;
      // The generic lookup casts at this assignment, so a view of another type under spin_loading
      // throws ClassCastException, not the missing-view error.
      SpinView spinLoading = ViewBindings.findChildViewById(rootView, R.id.spin_loading);
      if (spinLoading == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast only after all seven lookups have
      // succeeded.
      return new ActivitySearchBinding((LinearLayout) rootView, etSearchKeyword, ibSearchClear,
          ibSearchClose, ptrSearch, rlNavHead, rvSearch, spinLoading);
    }
    // getResourceName yields the id's full resource name, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
