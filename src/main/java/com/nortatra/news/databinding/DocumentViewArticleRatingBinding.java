/*
 * Binds the document_view_article_rating layout, whose root view is itself a RatingView. There are
 * no child ids to check, so bind only guards against null and casts the root.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.RatingView;

import androidx.viewbinding.ViewBinding;

public final class DocumentViewArticleRatingBinding implements ViewBinding {
  @NonNull
  private final RatingView rootView;

  private DocumentViewArticleRatingBinding(@NonNull RatingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentViewArticleRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentViewArticleRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the returned view is the RatingView root;
    // attaching happens below only when requested.
    View root = inflater.inflate(R.layout.document_view_article_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentViewArticleRatingBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods, this one has no child lookups, so this null check is its only
    // guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast succeeds only if the given view is a RatingView; any other view type throws
    // ClassCastException.
    return new DocumentViewArticleRatingBinding((RatingView) rootView);
  }
}
