/*
 * Binds the rv_item_comment_header layout, a FrameLayout root with one required TextView,
 * tv_headline. inflate creates the views and calls bind, which either returns the holder or throws
 * a NullPointerException naming the absent id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemCommentHeaderBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose FrameLayout return type lets callers skip a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHeadline;

  private RvItemCommentHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHeadline) {
    this.rootView = rootView;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached only by the addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.rv_item_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCommentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_headline;
      TextView tvHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      // The root is cast only after the child lookup, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new RvItemCommentHeaderBinding((FrameLayout) rootView, tvHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
