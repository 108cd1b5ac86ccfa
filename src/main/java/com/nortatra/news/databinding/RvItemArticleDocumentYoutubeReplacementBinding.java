/*
 * Wraps the rv_item_article_document_youtube_replacement layout, whose root must be a FrameLayout
 * and which exposes no child views. inflate creates the tree and passes it to bind, which checks
 * the root and casts it.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemArticleDocumentYoutubeReplacementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RvItemArticleDocumentYoutubeReplacementBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemArticleDocumentYoutubeReplacementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemArticleDocumentYoutubeReplacementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the view is added to it manually
    // below.
    View root = inflater.inflate(R.layout.rv_item_article_document_youtube_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemArticleDocumentYoutubeReplacementBinding bind(@NonNull View rootView) {
    // Null is rejected with an explicit message before the cast, because casting null would
    // succeed and leave a null root in the holder.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemArticleDocumentYoutubeReplacementBinding((FrameLayout) rootView);
  }
}
