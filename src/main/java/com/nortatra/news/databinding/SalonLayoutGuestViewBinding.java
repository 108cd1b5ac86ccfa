/*
 * Binds four child views of an inflated RelativeLayout-rooted layout: a RecyclerView, two
 * TextViews and a FontTextView. inflate creates the view and passes it to bind. bind looks the ids
 * up in order and throws on the first one absent, so every child field of a returned instance is
 * non-null. The fields are final and set only by the private constructor.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalonLayoutGuestViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSalonGuest;

  @NonNull
  public final TextView tvSalonGuestProfile;

  @NonNull
  public final FontTextView tvSalonGuestTitle;

  @NonNull
  public final TextView tvSalonGuestViews;

  private SalonLayoutGuestViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSalonGuest, @NonNull TextView tvSalonGuestProfile,
      @NonNull FontTextView tvSalonGuestTitle, @NonNull TextView tvSalonGuestViews) {
    this.rootView = rootView;
    this.rvSalonGuest = rvSalonGuest;
    this.tvSalonGuestProfile = tvSalonGuestProfile;
    this.tvSalonGuestTitle = tvSalonGuestTitle;
    this.tvSalonGuestViews = tvSalonGuestViews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonLayoutGuestViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonLayoutGuestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so this returns the layout's own top view for bind to
    // cast and search.
    View root = inflater.inflate(R.layout.salon_layout_guest_view, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonLayoutGuestViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: if rv_salon_guest is found but tv_salon_guest_profile is not, id equals
      // R.id.tv_salon_guest_profile when the block breaks, and the title and views lookups are
      // skipped.
      id = R.id.rv_salon_guest;
      RecyclerView rvSalonGuest = ViewBindings.findChildViewById(rootView, id);
      if (rvSalonGuest == null) {
        break missingId;
      }

      id = R.id.tv_salon_guest_profile;
      TextView tvSalonGuestProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvSalonGuestProfile == null) {
        break missingId;
      }

      id = R.id.tv_salon_guest_title;
      // Assignment casts the found view to FontTextView, so a plain TextView under this id throws
      // ClassCastException instead of breaking out.
      FontTextView tvSalonGuestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSalonGuestTitle == null) {
        break missingId;
      }

      id = R.id.tv_salon_guest_views;
      TextView tvSalonGuestViews = ViewBindings.findChildViewById(rootView, id);
      if (tvSalonGuestViews == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A top view that is not a RelativeLayout
      // throws ClassCastException here.
      return new SalonLayoutGuestViewBinding((RelativeLayout) rootView, rvSalonGuest,
          tvSalonGuestProfile, tvSalonGuestTitle, tvSalonGuestViews);
    }
    // Reached by a break only. id still holds the failed lookup and is turned into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
