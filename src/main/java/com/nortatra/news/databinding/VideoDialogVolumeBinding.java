/*
 * Binds a LinearLayout top view and three children: a TextView, an ImageView and a ProgressBar.
 * inflate creates the view and hands it to bind. bind resolves the ids in order and throws at the
 * first absent one, so every child field of a returned instance is non-null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoDialogVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final ImageView volumeImageTip;

  @NonNull
  public final ProgressBar volumeProgressbar;

  private VideoDialogVolumeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVolume,
      @NonNull ImageView volumeImageTip, @NonNull ProgressBar volumeProgressbar) {
    this.rootView = rootView;
    this.tvVolume = tvVolume;
    this.volumeImageTip = volumeImageTip;
    this.volumeProgressbar = volumeProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller gets a detached view without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's LinearLayout top view and
    // not the parent.
    View root = inflater.inflate(R.layout.video_dialog_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogVolumeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: with tv_volume found but volume_image_tip missing, id is R.id.volume_image_tip at
      // the break, and volume_progressbar is skipped.
      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.volume_image_tip;
      ImageView volumeImageTip = ViewBindings.findChildViewById(rootView, id);
      if (volumeImageTip == null) {
        break missingId;
      }

      id = R.id.volume_progressbar;
      ProgressBar volumeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The cast throws ClassCastException
      // unless the top view is a LinearLayout.
      return new VideoDialogVolumeBinding((LinearLayout) rootView, tvVolume, volumeImageTip,
          volumeProgressbar);
    }
    // Only a break reaches this line. getResourceName gives the failed id's name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
