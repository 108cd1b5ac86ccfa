/*
 * Binds the post-comment dialog layout, a RelativeLayout root holding one image view and one text
 * view, to typed fields. inflate builds R.layout.dialog_layout_post_comment and passes the root to
 * bind. bind looks up iv_msg, then tv_msg, and returns an instance only when both exist; otherwise
 * it throws, naming the first missing id.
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

public final class DialogLayoutPostCommentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivMsg;

  public final TextView tvMsg;

  private DialogLayoutPostCommentBinding(RelativeLayout rootView,
      ImageView ivMsg, TextView tvMsg) {
    this.rootView = rootView;
    this.ivMsg = ivMsg;
    this.tvMsg = tvMsg;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogLayoutPostCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLayoutPostCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the parent only supplies layout params.
    // addView below runs only when attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_layout_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLayoutPostCommentBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_msg;
      ImageView ivMsg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new DialogLayoutPostCommentBinding((RelativeLayout) rootView, ivMsg, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
