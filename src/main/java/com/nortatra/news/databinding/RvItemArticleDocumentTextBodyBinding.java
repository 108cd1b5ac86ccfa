/*
 * Binds the rv_item_article_document_text_body layout, whose LinearLayout root must contain one
 * TextView with id tvContentBodyLabel. Both inflate overloads lead into bind, which does the
 * lookup and then either returns the holder or throws.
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

public final class RvItemArticleDocumentTextBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentBodyLabel;

  private RvItemArticleDocumentTextBodyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContentBodyLabel) {
    this.rootView = rootView;
    this.tvContentBodyLabel = tvContentBodyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemArticleDocumentTextBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemArticleDocumentTextBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and the view is added by hand afterwards. That step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_article_document_text_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemArticleDocumentTextBodyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break out of this labeled block it still names
    // the view that was not found.
    missingId: {
      id = R.id.tvContentBodyLabel;
      TextView tvContentBodyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentBodyLabel == null) {
        break missingId;
      }

      // The root cast happens only after the child is found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new RvItemArticleDocumentTextBodyBinding((LinearLayout) rootView, tvContentBodyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
