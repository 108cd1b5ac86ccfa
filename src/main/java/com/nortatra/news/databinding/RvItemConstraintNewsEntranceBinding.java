/*
 * Gives typed access to the three required child views of the rv_item_constraint_news_entrance
 * layout. The inflate overloads inflate the layout and pass its root to bind. bind finds each view
 * in order and either returns a complete binding or throws a NullPointerException naming the first
 * view it could not find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemConstraintNewsEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so this layout's contentView element must be one, or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView tvMainEntranceKick;

  @NonNull
  public final TextView tvMainEntranceTitle;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private RvItemConstraintNewsEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView tvMainEntranceKick,
      @NonNull TextView tvMainEntranceTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.tvMainEntranceKick = tvMainEntranceKick;
    this.tvMainEntranceTitle = tvMainEntranceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_constraint_news_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsEntranceBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_main_entrance_kick;
      TextView tvMainEntranceKick = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEntranceKick == null) {
        break missingId;
      }

      id = R.id.tv_main_entrance_title;
      TextView tvMainEntranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEntranceTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout.
      return new RvItemConstraintNewsEntranceBinding((ConstraintLayout) rootView, contentView,
          tvMainEntranceKick, tvMainEntranceTitle);
    }
    // Resolves the numeric ID to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
