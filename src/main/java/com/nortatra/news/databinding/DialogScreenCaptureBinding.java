/*
 * Binds the screen-capture dialog layout, a FrameLayout root holding one CapturePhotoView, to a
 * typed field. inflate builds the layout and passes it to bind. With only a single lookup, bind
 * checks it inline rather than with a labeled block.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.CapturePhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogScreenCaptureBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CapturePhotoView idScreenCapture;

  private DialogScreenCaptureBinding(FrameLayout rootView,
      CapturePhotoView idScreenCapture) {
    this.rootView = rootView;
    this.idScreenCapture = idScreenCapture;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogScreenCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogScreenCaptureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_screen_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScreenCaptureBinding bind(View rootView) {
    // With one view to find, id is set once and reused both for the lookup and for the error
    // message.
    int id = R.id.id_screen_capture;
    CapturePhotoView idScreenCapture = (CapturePhotoView) ViewBindings.findChildViewById(rootView, id);
    if (idScreenCapture == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout throws ClassCastException here, after the child lookup has
    // already succeeded.
    return new DialogScreenCaptureBinding((FrameLayout) rootView, idScreenCapture);
  }
}
