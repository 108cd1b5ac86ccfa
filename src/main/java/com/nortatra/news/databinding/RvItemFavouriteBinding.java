/*
 * Binds the rv_item_favourite layout, whose root is a LinearLayout, to typed fields for a
 * checkbox, an image, a relative layout, two text views and the root itself. inflate creates the
 * root and delegates to bind, which finds each child by id and throws on the first one missing.
 * Unlike the other children, llFavouriteItem is not looked up: it is the root view, so it is the
 * same object getRoot returns.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemFavouriteBinding implements ViewBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivNewsPic;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by id lookup.
   */
  @NonNull
  public final LinearLayout llFavouriteItem;

  @NonNull
  public final RelativeLayout rlCollectionItem;

  @NonNull
  public final TextView tvHandline;

  @NonNull
  public final TextView tvStyleName;

  @NonNull
  private final LinearLayout rootView;

  private RvItemFavouriteBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivNewsPic, @NonNull LinearLayout llFavouriteItem,
      @NonNull RelativeLayout rlCollectionItem, @NonNull TextView tvHandline,
      @NonNull TextView tvStyleName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivNewsPic = ivNewsPic;
    this.llFavouriteItem = llFavouriteItem;
    this.rlCollectionItem = rlCollectionItem;
    this.tvHandline = tvHandline;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this returns the layout root; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.rv_item_favourite, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemFavouriteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      // Lookups run in field order; the first one that returns null ends the search and is the id
      // reported.
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_news_pic;
      ImageView ivNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsPic == null) {
        break missingId;
      }

      // The root itself is this view, so no lookup or null check is needed. A root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout llFavouriteItem = (LinearLayout) rootView;

      id = R.id.rl_collection_item;
      RelativeLayout rlCollectionItem = ViewBindings.findChildViewById(rootView, id);
      if (rlCollectionItem == null) {
        break missingId;
      }

      id = R.id.tv_handline;
      TextView tvHandline = ViewBindings.findChildViewById(rootView, id);
      if (tvHandline == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      TextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      return new RvItemFavouriteBinding((LinearLayout) rootView, cbSelect, ivNewsPic,
          llFavouriteItem, rlCollectionItem, tvHandline, tvStyleName);
    }
    // Reached only by a break; id holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
