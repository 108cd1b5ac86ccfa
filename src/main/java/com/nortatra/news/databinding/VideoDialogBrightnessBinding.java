/*
 * Binds a LinearLayout top view and two children, a ProgressBar and a TextView. inflate creates
 * the view and calls bind. bind resolves both ids in order and throws at the first absent one, so
 * both child fields of a returned instance are non-null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoDialogBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final TextView tvBrightness;

  private VideoDialogBrightnessBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar brightnessProgressbar, @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.brightnessProgressbar = brightnessProgressbar;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the view comes back detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the LinearLayout top view itself, which
    // bind casts.
    View root = inflater.inflate(R.layout.video_dialog_brightness, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogBrightnessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // If brightness_progressbar is absent, the block breaks with id still equal to
      // R.id.brightness_progressbar and tv_brightness is never looked up.
      id = R.id.brightness_progressbar;
      ProgressBar brightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      // Reached only with both views found. The cast requires the top view to be a LinearLayout.
      return new VideoDialogBrightnessBinding((LinearLayout) rootView, brightnessProgressbar,
          tvBrightness);
    }
    // id names whichever of the two lookups failed, and getResourceName turns it into text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
