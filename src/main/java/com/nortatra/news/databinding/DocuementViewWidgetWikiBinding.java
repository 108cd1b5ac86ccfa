/*
 * Binds the docuement_view_widget_wiki layout: a LinearLayout root with one RelativeLayout and two
 * TextViews below it. An instance comes from bind, either directly or at the end of the inflate
 * methods. bind checks the three ids in turn and throws at the first one it cannot find, so all
 * three public fields are non-null on any binding it returns.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DocuementViewWidgetWikiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rvFigureWidgetWikiRoot;

  @NonNull
  public final TextView tvWikiContent;

  @NonNull
  public final TextView tvWikiTitle;

  private DocuementViewWidgetWikiBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rvFigureWidgetWikiRoot, @NonNull TextView tvWikiContent,
      @NonNull TextView tvWikiTitle) {
    this.rootView = rootView;
    this.rvFigureWidgetWikiRoot = rvFigureWidgetWikiRoot;
    this.tvWikiContent = tvWikiContent;
    this.tvWikiTitle = tvWikiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetWikiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetWikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as this layout's root
    // rather than the parent. The addView below then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.docuement_view_widget_wiki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetWikiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's id. A
    // complete set of views returns from inside the block instead.
    missingId: {
      id = R.id.rv_figure_widget_wiki_root;
      RelativeLayout rvFigureWidgetWikiRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvFigureWidgetWikiRoot == null) {
        break missingId;
      }

      id = R.id.tv_wiki_content;
      TextView tvWikiContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWikiContent == null) {
        break missingId;
      }

      id = R.id.tv_wiki_title;
      TextView tvWikiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWikiTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing any other view type to bind fails here after
      // all three lookups.
      return new DocuementViewWidgetWikiBinding((LinearLayout) rootView, rvFigureWidgetWikiRoot,
          tvWikiContent, tvWikiTitle);
    }
    // If tv_wiki_content and tv_wiki_title are both absent, only tv_wiki_content is reported,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
