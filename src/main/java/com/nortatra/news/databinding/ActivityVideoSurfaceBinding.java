/*
 * Binds the activity_video_surface layout, keeping its root RelativeLayout and three children: a
 * LinearLayout, a ProgressBar and a VideoView. inflate inflates the layout detached, attaches it
 * only on request, and calls bind, which resolves the three ids in order and throws on the first
 * missing one.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityVideoSurfaceBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llVideoLoading;

  @NonNull
  public final ProgressBar pbVideoLoading;

  @NonNull
  public final VideoView vvVideo;

  private ActivityVideoSurfaceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llVideoLoading, @NonNull ProgressBar pbVideoLoading,
      @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.llVideoLoading = llVideoLoading;
    this.pbVideoLoading = pbVideoLoading;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type instead of View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityVideoSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the RelativeLayout that bind casts; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_video_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSurfaceBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the failing lookup; if ll_video_loading and vv_video were both
    // absent, the message would name ll_video_loading.
    missingId: {
      id = R.id.ll_video_loading;
      LinearLayout llVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (llVideoLoading == null) {
        break missingId;
      }

      id = R.id.pb_video_loading;
      ProgressBar pbVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoading == null) {
        break missingId;
      }

      id = R.id.vv_video;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityVideoSurfaceBinding((RelativeLayout) rootView, llVideoLoading, pbVideoLoading,
          vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
