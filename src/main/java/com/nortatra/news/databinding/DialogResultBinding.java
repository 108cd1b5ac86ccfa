/*
 * Binds the result dialog layout, a RelativeLayout root with loadingImageView and loadingTextView,
 * to typed fields. It uses the same ids as DialogLoadingBinding, but it inflates
 * R.layout.dialog_result and casts the root to RelativeLayout, so the two bindings are not
 * interchangeable. bind checks the image view first, then the text view, and throws naming the
 * first one that is absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogResultBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView loadingImageView;

  public final TextView loadingTextView;

  private DialogResultBinding(RelativeLayout rootView,
      ImageView loadingImageView, TextView loadingTextView) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
    this.loadingTextView = loadingTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created detached but with the parent's layout params. It is added to the parent
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResultBinding bind(View rootView) {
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

      return new DialogResultBinding((RelativeLayout) rootView, loadingImageView, loadingTextView);
    }
    // getResourceName turns the numeric id back into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
