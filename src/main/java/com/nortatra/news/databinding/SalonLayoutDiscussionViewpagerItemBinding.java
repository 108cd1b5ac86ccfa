/*
 * Binds a RelativeLayout top view and a single RecyclerView inside it. The layout's top view
 * doubles as one of the public fields. inflate creates the view and calls bind, which casts the
 * top view, looks up the RecyclerView and throws if it is absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalonLayoutDiscussionViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlvDiscussionRootview;

  @NonNull
  public final RecyclerView rvSalonDiscussion;

  private SalonLayoutDiscussionViewpagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlvDiscussionRootview, @NonNull RecyclerView rvSalonDiscussion) {
    this.rootView = rootView;
    this.rlvDiscussionRootview = rlvDiscussionRootview;
    this.rvSalonDiscussion = rvSalonDiscussion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonLayoutDiscussionViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the view is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonLayoutDiscussionViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's top view, which bind treats
    // as rlvDiscussionRootview.
    View root = inflater.inflate(R.layout.salon_layout_discussion_viewpager_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonLayoutDiscussionViewpagerItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as rlvDiscussionRootview.
    int id;
    missingId: {
      // This cast runs before any lookup, so a top view that is not a RelativeLayout throws
      // ClassCastException before the RecyclerView is searched for.
      RelativeLayout rlvDiscussionRootview = (RelativeLayout) rootView;

      // This is the only lookup that can break, so a thrown message always names
      // rv_salon_discussion.
      id = R.id.rv_salon_discussion;
      RecyclerView rvSalonDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (rvSalonDiscussion == null) {
        break missingId;
      }

      // rootView and rlvDiscussionRootview receive the same object, so getRoot and the public
      // field refer to one view.
      return new SalonLayoutDiscussionViewpagerItemBinding((RelativeLayout) rootView,
          rlvDiscussionRootview, rvSalonDiscussion);
    }
    // getResourceName converts the id that failed into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
