/*
 * Binds the salon-detail layout: a RelativeLayout root plus fourteen public view fields, one of
 * which, salonRootview, is that root itself. inflate builds the tree from
 * R.layout.activity_salon_detail and passes it to bind, which also accepts an existing tree. bind
 * looks up thirteen children by id in declaration order, takes the root for salonRootview, and
 * constructs the object only if none is missing. Otherwise it throws a NullPointerException naming
 * the first absent id. Only bind reaches the private constructor, so every field of an instance is
 * non-null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;
import com.nortatra.news.ui.widget.TouchableEffectTextView;

import io.library.android.recyclerview.LQRRecyclerView;

public final class ActivitySalonDetailBinding implements ViewBinding {
  /**
   * The view given to bind. salonRootview holds this same object.
   */
  private final RelativeLayout rootView;

  public final FrameLayout flvControlSalonVisibility;

  public final ImageButton ibSalonNavFavourite;

  public final ImageButton ibSalonNavFont;

  public final ImageView ivSalonNavBack;

  public final ImageButton ivSalonNavShare;

  public final LinearLayout llDiscussion;

  public final LinearLayout llGuests;

  public final LinearLayout llHead;

  /**
   * Found under R.id.lqrSalonRecyclerView, the only id in this layout written in camel case rather
   * than with underscores.
   */
  public final LQRRecyclerView lqrSalonRecyclerView;

  public final RelativeLayout rlyHeader;

  public final NestedScrollView salonDocumentScrollview;

  /**
   * The same reference as rootView. bind assigns the root directly because findChildViewById
   * searches the root's children, not the root itself.
   */
  public final RelativeLayout salonRootview;

  public final PtrClassicFrameLayout srlSalonDetail;

  public final TouchableEffectTextView tvControlSalonVisibility;

  private ActivitySalonDetailBinding(RelativeLayout rootView,
      FrameLayout flvControlSalonVisibility,
      ImageButton ibSalonNavFavourite, ImageButton ibSalonNavFont,
      ImageView ivSalonNavBack, ImageButton ivSalonNavShare,
      LinearLayout llDiscussion, LinearLayout llGuests,
      LinearLayout llHead, LQRRecyclerView lqrSalonRecyclerView,
      RelativeLayout rlyHeader, NestedScrollView salonDocumentScrollview,
      RelativeLayout salonRootview, PtrClassicFrameLayout srlSalonDetail,
      TouchableEffectTextView tvControlSalonVisibility) {
    this.rootView = rootView;
    this.flvControlSalonVisibility = flvControlSalonVisibility;
    this.ibSalonNavFavourite = ibSalonNavFavourite;
    this.ibSalonNavFont = ibSalonNavFont;
    this.ivSalonNavBack = ivSalonNavBack;
    this.ivSalonNavShare = ivSalonNavShare;
    this.llDiscussion = llDiscussion;
    this.llGuests = llGuests;
    this.llHead = llHead;
    this.lqrSalonRecyclerView = lqrSalonRecyclerView;
    this.rlyHeader = rlyHeader;
    this.salonDocumentScrollview = salonDocumentScrollview;
    this.salonRootview = salonRootview;
    this.srlSalonDetail = srlSalonDetail;
    this.tvControlSalonVisibility = tvControlSalonVisibility;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The caller must place getRoot() in a container or window itself.
   */
  public static ActivitySalonDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySalonDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater always returns the layout's root, and a given
    // parent only shapes that root's layout params.
    View root = inflater.inflate(R.layout.activity_salon_detail, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySalonDetailBinding bind(View rootView) {
    // The last id attempted. Every break follows an assignment, so this always names the view that
    // came back null.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest. With both ll_head and rly_header missing, id still holds ll_head at the break,
      // and only ll_head is reported.
      id = R.id.flv_control_salon_visibility;
      // findChildViewById is generic and the cast happens at this assignment, so an element of
      // another type under this id throws ClassCastException instead of being reported as missing.
      FrameLayout flvControlSalonVisibility = ViewBindings.findChildViewById(rootView, R.id.flv_control_salon_visibility);
      if (flvControlSalonVisibility == null) {
        break missingId;
      }

      id = R.id.ib_salon_nav_favourite;
      ImageButton ibSalonNavFavourite = ViewBindings.findChildViewById(rootView, R.id.ib_salon_nav_favourite);
      if (ibSalonNavFavourite == null) {
        break missingId;
      }

      id = R.id.ib_salon_nav_font;
      ImageButton ibSalonNavFont = ViewBindings.findChildViewById(rootView, R.id.ib_salon_nav_font);
      if (ibSalonNavFont == null) {
        break missingId;
      }

      id = R.id.iv_salon_nav_back;
      ImageView ivSalonNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_salon_nav_back);
      if (ivSalonNavBack == null) {
        break missingId;
      }

      id = R.id.iv_salon_nav_share;
      ImageButton ivSalonNavShare = ViewBindings.findChildViewById(rootView, R.id.iv_salon_nav_share);
      if (ivSalonNavShare == null) {
        break missingId;
      }

      id = R.id.ll_discussion;
      LinearLayout llDiscussion = ViewBindings.findChildViewById(rootView, R.id.ll_discussion);
      if (llDiscussion == null) {
        break missingId;
      }

      id = R.id.ll_guests;
      LinearLayout llGuests = ViewBindings.findChildViewById(rootView, R.id.ll_guests);
      if (llGuests == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, R.id.ll_head);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.lqrSalonRecyclerView;
      LQRRecyclerView lqrSalonRecyclerView = ViewBindings.findChildViewById(rootView, R.id.lqrSalonRecyclerView);
      if (lqrSalonRecyclerView == null) {
        break missingId;
      }

      id = R.id.rly_header;
      RelativeLayout rlyHeader = ViewBindings.findChildViewById(rootView, R.id.rly_header);
      if (rlyHeader == null) {
        break missingId;
      }

      id = R.id.salon_document_scrollview;
      NestedScrollView salonDocumentScrollview = ViewBindings.findChildViewById(rootView, R.id.salon_document_scrollview);
      if (salonDocumentScrollview == null) {
        break missingId;
      }

      // No lookup and no id update here: the root doubles as salonRootview. Because this cast sits
      // between lookups, a root that is not a RelativeLayout fails with ClassCastException only
      // after the first eleven views have been found.
      RelativeLayout salonRootview = (RelativeLayout) rootView;

      id = R.id.srl_salon_detail;
      PtrClassicFrameLayout srlSalonDetail = ViewBindings.findChildViewById(rootView, R.id.srl_salon_detail);
      if (srlSalonDetail == null) {
        break missingId;
      }

      id = R.id.tv_control_salon_visibility;
      TouchableEffectTextView tvControlSalonVisibility = ViewBindings.findChildViewById(rootView, R.id.tv_control_salon_visibility);
      if (tvControlSalonVisibility == null) {
        break missingId;
      }

      // rootView and salonRootview receive the same object, so both fields reach the root.
      return new ActivitySalonDetailBinding((RelativeLayout) rootView, flvControlSalonVisibility,
          ibSalonNavFavourite, ibSalonNavFont, ivSalonNavBack, ivSalonNavShare, llDiscussion,
          llGuests, llHead, lqrSalonRecyclerView, rlyHeader, salonDocumentScrollview,
          salonRootview, srlSalonDetail, tvControlSalonVisibility);
    }
    // Turns the recorded int id into its package:type/entry name, such as one ending in
    // id/ll_head, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
