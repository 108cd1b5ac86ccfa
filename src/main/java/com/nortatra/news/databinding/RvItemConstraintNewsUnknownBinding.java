/*
 * Holds only the root view of the rv_item_constraint_news_unknown layout. Binding does no child
 * lookups and accepts a root of any View class.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortatra.news.R;

public final class RvItemConstraintNewsUnknownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private; instances come only from bind, after its null check.
   */
  private RvItemConstraintNewsUnknownBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true flag with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsUnknownBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only validation. A null root throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemConstraintNewsUnknownBinding(rootView);
  }
}
