/*
 * Binds the video figure layout, giving callers a JCVideoPlayerBeldarix view, its container and a
 * caption text view. bind either returns a binding with all three resolved or throws
 * NullPointerException naming the first absent id, so callers need not null-check the fields.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.JCVideoPlayerBeldarix;

public final class DocuementViewVideoBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The same instance bind found under fly_video; this class sets none of its state.
   */
  @NonNull public final JCVideoPlayerBeldarix flyVideo;

  @NonNull public final LinearLayout lvFigureVideoRoot;

  @NonNull public final TextView tvCaption;

  private DocuementViewVideoBinding(@NonNull LinearLayout rootView,
      @NonNull JCVideoPlayerBeldarix flyVideo, @NonNull LinearLayout lvFigureVideoRoot,
      @NonNull TextView tvCaption) {
    this.rootView = rootView;
    this.flyVideo = flyVideo;
    this.lvFigureVideoRoot = lvFigureVideoRoot;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout params for that parent while keeping the
    // layout's root as the return value that bind expects.
    View root = inflater.inflate(R.layout.docuement_view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The view under fly_video must be a JCVideoPlayerBeldarix or a subclass, or the assignment
      // throws ClassCastException.
      JCVideoPlayerBeldarix flyVideo = ViewBindings.findChildViewById(rootView, R.id.fly_video);
      if (flyVideo == null) {
        id = R.id.fly_video;
        break missingId;
      }
      // Reached only when fly_video exists. If both this view and tv_caption are absent, this id
      // is the one reported.
      LinearLayout lvFigureVideoRoot = ViewBindings.findChildViewById(rootView, R.id.lv_figure_video_root);
      if (lvFigureVideoRoot == null) {
        id = R.id.lv_figure_video_root;
        break missingId;
      }
      TextView tvCaption = ViewBindings.findChildViewById(rootView, R.id.tv_caption);
      if (tvCaption == null) {
        id = R.id.tv_caption;
        break missingId;
      }
      // The root cast fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new DocuementViewVideoBinding((LinearLayout) rootView, flyVideo, lvFigureVideoRoot,
          tvCaption);
    }
    // getResourceName yields the package:id/entry name, so the message identifies the exact
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
