/*
 * Binds the two text views of layout_expand_text, whose root is a LinearLayout. inflate builds the
 * tree, adds it to a parent only when attachToParent is true and passes it to bind. bind finds
 * tv_expand_button and then tv_expand_content, and throws with the name of the first one that is
 * missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExpandTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExpandButton;

  @NonNull
  public final TextView tvExpandContent;

  private LayoutExpandTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExpandButton, @NonNull TextView tvExpandContent) {
    this.rootView = rootView;
    this.tvExpandButton = tvExpandButton;
    this.tvExpandContent = tvExpandContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, and the attach is done by hand below so that the
    // layout's own root is what gets bound.
    View root = inflater.inflate(R.layout.layout_expand_text, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // tv_expand_button is searched first, so if both views are missing, the error names
    // tv_expand_button.
    missingId: {
      id = R.id.tv_expand_button;
      TextView tvExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandButton == null) {
        break missingId;
      }

      id = R.id.tv_expand_content;
      TextView tvExpandContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandContent == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here,
      // after both lookups have succeeded.
      return new LayoutExpandTextBinding((LinearLayout) rootView, tvExpandButton, tvExpandContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
