/*
 * Binds the picture-permission dialog layout to typed fields: a LinearLayout root with title,
 * cancel and confirm text views. inflate builds the layout and passes it to bind, or a caller can
 * run bind on a view tree it already holds. bind finds each child by id in a fixed order and
 * throws on the first one that is absent, so a built instance has no null field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLayoutPicturePermissionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all three views have been found.
   */
  private DialogLayoutPicturePermissionBinding(LinearLayout rootView,
      TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogLayoutPicturePermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLayoutPicturePermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached to, so it only shapes the root's layout params.
    // Attaching waits for the flag below, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_layout_picture_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLayoutPicturePermissionBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLayoutPicturePermissionBinding((LinearLayout) rootView, tvCancel, tvConfirm,
          tvTitle);
    }
    // Reached only by a break. id still holds the view that was missing: if tv_confirm is absent
    // but tv_cancel is found, the message ends with tv_confirm's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
