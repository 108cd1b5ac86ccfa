/*
 * Holds only the root of the rv_item_article_document_undefined layout and has no child views to
 * look up, so bind just checks for null and wraps whatever view it is given.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemArticleDocumentUndefinedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RvItemArticleDocumentUndefinedBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemArticleDocumentUndefinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemArticleDocumentUndefinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_article_document_undefined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemArticleDocumentUndefinedBinding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at run time: a null root yields a NullPointerException with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemArticleDocumentUndefinedBinding(rootView);
  }
}
