/*
 * Binds the rv_item_channel_menu_primary layout: a LinearLayout root that must hold an
 * LQRRecyclerView with id rvPrimary. inflate produces the tree and hands it to bind, which does
 * the single lookup and then returns the holder or throws.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemChannelMenuPrimaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LQRRecyclerView, so the layout must use that class under rvPrimary or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LQRRecyclerView rvPrimary;

  private RvItemChannelMenuPrimaryBinding(@NonNull LinearLayout rootView,
      @NonNull LQRRecyclerView rvPrimary) {
    this.rootView = rootView;
    this.rvPrimary = rvPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelMenuPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelMenuPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The manual addView below requires parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.rv_item_channel_menu_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelMenuPrimaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPrimary;
      LQRRecyclerView rvPrimary = (LQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPrimary == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the child lookup has succeeded.
      return new RvItemChannelMenuPrimaryBinding((LinearLayout) rootView, rvPrimary);
    }
    // Runs only after the break, with id still equal to R.id.rvPrimary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
