/*
 * Binds the article author popup layout: a FrameLayout root holding one recycler list of authors.
 * inflate builds the tree and passes its root to bind. bind looks up the list and builds the
 * binding, or throws with the missing id's resource name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

public final class ViewPopArticleAuthosBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Never null in a built binding, because bind constructs one only after this lookup succeeds.
   */
  public final LQRRecyclerView rvAuthors;

  private ViewPopArticleAuthosBinding(final FrameLayout rootView, final LQRRecyclerView rvAuthors) {
    this.rootView = rootView;
    this.rvAuthors = rvAuthors;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewPopArticleAuthosBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // This is the only lookup, so after a break id can only be R.id.rvAuthors. A view of another
      // type under this id throws ClassCastException on assignment instead.
      id = R.id.rvAuthors;
      LQRRecyclerView rvAuthors = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthors == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a wrong root type is reported only when
      // the list is present.
      return new ViewPopArticleAuthosBinding((FrameLayout) rootView, rvAuthors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewPopArticleAuthosBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPopArticleAuthosBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false makes the inflater return the popup's own root; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.view_pop_article_authos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
