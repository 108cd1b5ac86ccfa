/*
 * Binds the single TextView of layout_item_pop, whose root is a LinearLayout, either by inflating
 * the layout or by binding a view tree that already exists.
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

public final class LayoutItemPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private LayoutItemPopBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned root is the layout's own LinearLayout, not
    // parent.
    View root = inflater.inflate(R.layout.layout_item_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPopBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block or id variable; R.id.txt_title is used
    // directly in both the search and the error message.
    TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txt_title);
    if (txtTitle == null) {
      // The resource name is looked up only on failure, so a successful bind costs just the one
      // search.
      String missingId = rootView.getResources().getResourceName(R.id.txt_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new LayoutItemPopBinding((LinearLayout) rootView, txtTitle);
  }
}
