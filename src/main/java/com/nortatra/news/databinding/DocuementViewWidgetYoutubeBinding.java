/*
 * Binds the docuement_view_widget_youtube layout, whose root is a FrameLayout holding a
 * LinearLayout, a caption TextView, a YoutubePlayerWebView and a nested view. The nested view gets
 * its own binding object instead of a raw view. The inflate methods end in bind, which checks the
 * four ids in order. It also binds the nested view before moving on, and throws at the first
 * absent id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.youtube.YoutubePlayerWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DocuementViewWidgetYoutubeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lvFigureYoutubeRoot;

  /**
   * Holds a binding for the nested view rather than the view itself; its own views are reached
   * through this object.
   */
  @NonNull
  public final RvItemArticleDocumentYoutubeReplacementBinding rootYoutubeReplacement;

  @NonNull
  public final TextView tvFigcaption;

  @NonNull
  public final YoutubePlayerWebView youtubePlayerView;

  private DocuementViewWidgetYoutubeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lvFigureYoutubeRoot,
      @NonNull RvItemArticleDocumentYoutubeReplacementBinding rootYoutubeReplacement,
      @NonNull TextView tvFigcaption, @NonNull YoutubePlayerWebView youtubePlayerView) {
    this.rootView = rootView;
    this.lvFigureYoutubeRoot = lvFigureYoutubeRoot;
    this.rootYoutubeReplacement = rootYoutubeReplacement;
    this.tvFigcaption = tvFigcaption;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the FrameLayout root, not the parent; the
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.docuement_view_widget_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetYoutubeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.lv_figure_youtube_root;
      LinearLayout lvFigureYoutubeRoot = ViewBindings.findChildViewById(rootView, id);
      if (lvFigureYoutubeRoot == null) {
        break missingId;
      }

      id = R.id.root_youtube_replacement;
      // Looked up as a plain View because only the nested binding's bind needs it.
      View rootYoutubeReplacement = ViewBindings.findChildViewById(rootView, id);
      if (rootYoutubeReplacement == null) {
        break missingId;
      }
      // The nested bind runs its own checks on this subtree before tv_figcaption is looked up.
      // Anything it throws passes straight out of this method, skipping the message built at the
      // end.
      RvItemArticleDocumentYoutubeReplacementBinding binding_rootYoutubeReplacement = RvItemArticleDocumentYoutubeReplacementBinding.bind(rootYoutubeReplacement);

      id = R.id.tv_figcaption;
      TextView tvFigcaption = ViewBindings.findChildViewById(rootView, id);
      if (tvFigcaption == null) {
        break missingId;
      }

      id = R.id.youtubePlayerView;
      YoutubePlayerWebView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new DocuementViewWidgetYoutubeBinding((FrameLayout) rootView, lvFigureYoutubeRoot,
          binding_rootYoutubeReplacement, tvFigcaption, youtubePlayerView);
    }
    // id holds whichever of the four ids failed its lookup. A failure inside the nested bind never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
