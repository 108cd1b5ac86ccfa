/*
 * Wraps the article_layout_screen_shot_header layout, whose LinearLayout root is the only view
 * exposed, so bind looks up no children and cannot report a missing view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortatra.news.R;

public final class ArticleLayoutScreenShotHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout llvShotHeader;

  private ArticleLayoutScreenShotHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llvShotHeader) {
    this.rootView = rootView;
    this.llvShotHeader = llvShotHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleLayoutScreenShotHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLayoutScreenShotHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_layout_screen_shot_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleLayoutScreenShotHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is what rejects a null root, throwing
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout llvShotHeader = (LinearLayout) rootView;

    return new ArticleLayoutScreenShotHeaderBinding((LinearLayout) rootView, llvShotHeader);
  }
}
