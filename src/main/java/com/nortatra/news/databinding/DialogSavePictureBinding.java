/*
 * Binds the save-picture dialog layout, a LinearLayout root with two Buttons, btnCancel and
 * btnSavePicture, to typed fields. inflate builds the view tree and passes it to bind. bind finds
 * btn_cancel, then btn_save_picture, and returns an instance only if both are present; otherwise
 * it throws, naming the first missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSavePictureBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnSavePicture;

  private DialogSavePictureBinding(LinearLayout rootView, Button btnCancel,
      Button btnSavePicture) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSavePicture = btnSavePicture;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSavePictureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSavePictureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the right layout params and
    // leaves the add to the flag check below.
    View root = inflater.inflate(R.layout.dialog_save_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSavePictureBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save_picture;
      Button btnSavePicture = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSavePicture == null) {
        break missingId;
      }

      // Both Buttons are non-null here, since each lookup breaks out of the block on null before
      // this return.
      return new DialogSavePictureBinding((LinearLayout) rootView, btnCancel, btnSavePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
