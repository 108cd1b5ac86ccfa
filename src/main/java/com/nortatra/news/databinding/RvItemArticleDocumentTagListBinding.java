/*
 * Wraps the views of the rv_item_article_document_tag_list layout so callers reach them through
 * typed fields instead of repeated lookups. inflate builds the view tree and hands its root to
 * bind, which finds the two required children and checks each before it constructs the holder.
 * bind can also be called directly on a tree inflated elsewhere. A failed lookup ends in a
 * NullPointerException that names the missing resource.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemArticleDocumentTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dvArticleTagRoot;

  @NonNull
  public final FlexboxLayout tagsFlexLayout;

  @NonNull
  public final TextView tvRelatedTopics;

  private RvItemArticleDocumentTagListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dvArticleTagRoot, @NonNull FlexboxLayout tagsFlexLayout,
      @NonNull TextView tvRelatedTopics) {
    this.rootView = rootView;
    this.dvArticleTagRoot = dvArticleTagRoot;
    this.tagsFlexLayout = tagsFlexLayout;
    this.tvRelatedTopics = tvRelatedTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemArticleDocumentTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemArticleDocumentTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent for layout
    // parameters, while attaching is done just below. When attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.rv_item_article_document_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemArticleDocumentTagListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child can be reported.
      LinearLayout dvArticleTagRoot = (LinearLayout) rootView;

      id = R.id.tagsFlexLayout;
      FlexboxLayout tagsFlexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsFlexLayout == null) {
        break missingId;
      }

      id = R.id.tv_related_topics;
      TextView tvRelatedTopics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTopics == null) {
        break missingId;
      }

      return new RvItemArticleDocumentTagListBinding((LinearLayout) rootView, dvArticleTagRoot,
          tagsFlexLayout, tvRelatedTopics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
