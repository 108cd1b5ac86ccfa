/*
 * Binds the loading dialog layout, a LinearLayout root with loadingImageView and loadingTextView,
 * to typed fields. The one-argument inflate builds a detached root, and the three-argument form
 * can add it to a parent. Both end in bind, which checks the image view before the text view and
 * returns only when each is found.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView loadingImageView;

  public final TextView loadingTextView;

  private DialogLoadingBinding(LinearLayout rootView,
      ImageView loadingImageView, TextView loadingTextView) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
    this.loadingTextView = loadingTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent layout params and stays detached until
    // the caller places it somewhere.
    return inflate(inflater, null, false);
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLoadingBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingImageView;
      ImageView loadingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, loadingImageView, loadingTextView);
    }
    // If both ids are missing, only loadingImageView is reported, since its check runs first and
    // breaks out at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
