/*
 * Binds the four TextViews of layout_operate_windows, whose root is a LinearLayout. inflate
 * creates the tree, adds it to parent only when attachToParent is true and passes it to bind. bind
 * finds copyBtn, selectAllBtn, shareTextBtn and tv_cancel in that order, and throws naming the
 * first one that is missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutOperateWindowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyBtn;

  @NonNull
  public final TextView selectAllBtn;

  @NonNull
  public final TextView shareTextBtn;

  @NonNull
  public final TextView tvCancel;

  private LayoutOperateWindowsBinding(@NonNull LinearLayout rootView, @NonNull TextView copyBtn,
      @NonNull TextView selectAllBtn, @NonNull TextView shareTextBtn, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.selectAllBtn = selectAllBtn;
    this.shareTextBtn = shareTextBtn;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperateWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no attach happens and the root gets no parent-based LayoutParams until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperateWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_operate_windows, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperateWindowsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is written before each search so that after a break it names the view that was missing.
    // For example, with copyBtn and selectAllBtn present and shareTextBtn absent, the message
    // names shareTextBtn and tv_cancel is never searched.
    missingId: {
      id = R.id.copyBtn;
      TextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.selectAllBtn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.shareTextBtn;
      TextView shareTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareTextBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new LayoutOperateWindowsBinding((LinearLayout) rootView, copyBtn, selectAllBtn,
          shareTextBtn, tvCancel);
    }
    // The resource name, not the raw integer, goes into the message, so the failure can be read
    // without looking up the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
