/*
 * Binds the document_view_related_article layout: a RelativeLayout root holding a RecyclerView, a
 * FontTextView and a separator view. The inflate methods end in bind, which checks the three ids
 * in order. It returns a binding only when all three are found, otherwise it throws naming the
 * first missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DocumentViewRelatedArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvRelated;

  @NonNull
  public final FontTextView tvRelated;

  /**
   * Typed as plain View, so any kind of view with the v_split_line id satisfies the lookup.
   */
  @NonNull
  public final View vSplitLine;

  private DocumentViewRelatedArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvRelated, @NonNull FontTextView tvRelated,
      @NonNull View vSplitLine) {
    this.rootView = rootView;
    this.lvRelated = lvRelated;
    this.tvRelated = tvRelated;
    this.vSplitLine = vSplitLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentViewRelatedArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentViewRelatedArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call returns the RelativeLayout root instead of the parent because attach is
    // false. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.document_view_related_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentViewRelatedArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.lv_related;
      RecyclerView lvRelated = ViewBindings.findChildViewById(rootView, id);
      if (lvRelated == null) {
        break missingId;
      }

      id = R.id.tv_related;
      FontTextView tvRelated = ViewBindings.findChildViewById(rootView, id);
      if (tvRelated == null) {
        break missingId;
      }

      id = R.id.v_split_line;
      // This lookup accepts any view subtype, while the two before it return views declared as
      // RecyclerView and FontTextView.
      View vSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (vSplitLine == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws.
      return new DocumentViewRelatedArticleBinding((RelativeLayout) rootView, lvRelated, tvRelated,
          vSplitLine);
    }
    // If lv_related and v_split_line are both absent, the message names lv_related, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
