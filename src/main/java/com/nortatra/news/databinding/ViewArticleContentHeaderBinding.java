/*
 * Binds the article content header layout, which exposes no child views, only its LinearLayout
 * root. inflate builds the tree and hands the root to bind, which rejects null and casts it.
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

public final class ViewArticleContentHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ViewArticleContentHeaderBinding(final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewArticleContentHeaderBinding bind(final View rootView) {
    // With no child lookups that could fail, this check is what turns a null root into a
    // NullPointerException with a short message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new ViewArticleContentHeaderBinding((LinearLayout) rootView);
  }

  public static ViewArticleContentHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewArticleContentHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; attachment, when asked for, happens below, so bind
    // always receives the header's own root.
    final View root = inflater.inflate(R.layout.view_article_content_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
