/*
 * Connects the activity_account_delete layout to six typed view fields: two EditTexts, an
 * ImageView, a RelativeLayout and two TextViews. Both inflate overloads route through bind, which
 * resolves each id under the root in a fixed order and only then calls the private constructor, so
 * callers never see a partly filled instance.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityAccountDeleteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same view that bind was given.
   */
  private final LinearLayout rootView;

  public final EditText etFeedbackContent;

  public final EditText etFeedbackEmail;

  public final ImageView ivNavBack;

  public final RelativeLayout topLayout;

  public final TextView tvFeedbackSend;

  public final TextView tvFeedbackTitle;

  private ActivityAccountDeleteBinding(LinearLayout rootView, EditText etFeedbackContent,
      EditText etFeedbackEmail, ImageView ivNavBack, RelativeLayout topLayout,
      TextView tvFeedbackSend, TextView tvFeedbackTitle) {
    this.rootView = rootView;
    this.etFeedbackContent = etFeedbackContent;
    this.etFeedbackEmail = etFeedbackEmail;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.tvFeedbackSend = tvFeedbackSend;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers can use it without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAccountDeleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAccountDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching. parent is still used to build the root's
    // layout params, and the root is attached on the next line only when asked.
    View root = inflater.inflate(R.layout.activity_account_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAccountDeleteBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.et_feedback_content;
      // findChildViewById is generic, so if a view with this id exists but is not an EditText, the
      // failure is a ClassCastException at this assignment, not the exception below.
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_feedback_email;
      EditText etFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_feedback_send;
      TextView tvFeedbackSend = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSend == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the cast requires the layout
      // root to be a LinearLayout.
      return new ActivityAccountDeleteBinding((LinearLayout) rootView, etFeedbackContent,
          etFeedbackEmail, ivNavBack, topLayout, tvFeedbackSend, tvFeedbackTitle);
    }
    // id still holds the lookup that failed. For example, after an absent et_feedback_email it
    // names that entry, and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
