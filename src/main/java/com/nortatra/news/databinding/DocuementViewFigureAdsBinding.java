/*
 * View binding for a layout whose root FrameLayout is also the inline ad container, so getRoot and
 * figureInlineAdsContainer refer to the same view. Instances come only from inflate or bind,
 * because the constructor is private.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortatra.news.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DocuementViewFigureAdsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout figureInlineAdsContainer;

  private DocuementViewFigureAdsBinding(FrameLayout rootView,
      FrameLayout figureInlineAdsContainer) {
    this.rootView = rootView;
    this.figureInlineAdsContainer = figureInlineAdsContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DocuementViewFigureAdsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DocuementViewFigureAdsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. The view is
    // added by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.docuement_view_figure_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocuementViewFigureAdsBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The root itself is the container, so no child lookup is done, and a root that is not a
    // FrameLayout fails this cast.
    FrameLayout figureInlineAdsContainer = (FrameLayout) rootView;

    return new DocuementViewFigureAdsBinding((FrameLayout) rootView, figureInlineAdsContainer);
  }
}
