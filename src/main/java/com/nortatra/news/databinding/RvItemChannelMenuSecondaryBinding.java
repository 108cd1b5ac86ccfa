/*
 * Binds the rv_item_channel_menu_secondary layout, a LinearLayout root with a TextView
 * moreActionBtn, a RecyclerView rvSecondary and a TextView titleLabel. bind checks them in that
 * order and records each id before looking it up. On the first absent one it leaves the labeled
 * block and throws a NullPointerException naming it, so only a complete set reaches the
 * constructor.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemChannelMenuSecondaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreActionBtn;

  /**
   * Declared as the androidx RecyclerView, so any subclass under this id also binds.
   */
  @NonNull
  public final RecyclerView rvSecondary;

  @NonNull
  public final TextView titleLabel;

  private RvItemChannelMenuSecondaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreActionBtn, @NonNull RecyclerView rvSecondary,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.moreActionBtn = moreActionBtn;
    this.rvSecondary = rvSecondary;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelMenuSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelMenuSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent is used only for layout parameters. If
    // attachToParent is true, parent must be non-null to receive the view.
    View root = inflater.inflate(R.layout.rv_item_channel_menu_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelMenuSecondaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moreActionBtn;
      TextView moreActionBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreActionBtn == null) {
        break missingId;
      }

      id = R.id.rvSecondary;
      RecyclerView rvSecondary = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSecondary == null) {
        break missingId;
      }

      // If moreActionBtn is present but rvSecondary is absent, the error names rvSecondary and
      // this lookup never runs.
      id = R.id.titleLabel;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new RvItemChannelMenuSecondaryBinding((LinearLayout) rootView, moreActionBtn,
          rvSecondary, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
