/*
 * Binds the reset-confirm dialog layout, a LinearLayout root with a confirm Button and two text
 * views (tvResetHead, tvResetTitle), to typed fields. inflate creates the view tree and hands it
 * to bind, which resolves btn_confirm, tv_reset_head and tv_reset_title in that order. The first
 * id that cannot be found stops the lookup and is reported in a NullPointerException, so no
 * instance exists with a missing view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogResetConfirmBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnConfirm;

  public final TextView tvResetHead;

  public final TextView tvResetTitle;

  /**
   * Called only from bind once all three views are found, which is why the public final fields are
   * never null.
   */
  private DialogResetConfirmBinding(LinearLayout rootView, Button btnConfirm,
      TextView tvResetHead, TextView tvResetTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvResetHead = tvResetHead;
    this.tvResetTitle = tvResetTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogResetConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResetConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reset_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResetConfirmBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      // The cast holds only if the view with id btn_confirm is a Button or a subclass; any other
      // widget type with this id throws ClassCastException here.
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reset_head;
      TextView tvResetHead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetHead == null) {
        break missingId;
      }

      id = R.id.tv_reset_title;
      TextView tvResetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetTitle == null) {
        break missingId;
      }

      return new DialogResetConfirmBinding((LinearLayout) rootView, btnConfirm, tvResetHead,
          tvResetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
