/*
 * Gives typed access to a salon guest list item: a RelativeLayout root, a picture and a name.
 * inflate inflates rv_item_salon_guest and passes it to bind, which requires both child views and
 * throws, naming the missing id, if either is absent. rlLayout is not a child but the root itself.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemSalonGuestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSalonGuestPic;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvGuestName;

  private RvItemSalonGuestBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSalonGuestPic, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvGuestName) {
    this.rootView = rootView;
    this.ivSalonGuestPic = ivSalonGuestPic;
    this.rlLayout = rlLayout;
    this.tvGuestName = tvGuestName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSalonGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSalonGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so inflate returns the item root; attaching is done by hand, and
    // asking for it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rv_item_salon_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSalonGuestBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw, with id still set to the view that was not found.
    missingId: {
      id = R.id.iv_salon_guest_pic;
      ImageView ivSalonGuestPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSalonGuestPic == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup or null check; the root must be a
      // RelativeLayout or this throws ClassCastException.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tv_guest_name;
      TextView tvGuestName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuestName == null) {
        break missingId;
      }

      return new RvItemSalonGuestBinding((RelativeLayout) rootView, ivSalonGuestPic, rlLayout,
          tvGuestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing picture or name ends bind here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
