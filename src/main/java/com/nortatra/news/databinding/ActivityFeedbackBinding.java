/*
 * Wraps the activity_feedback view tree in an object whose six child views are resolved once by
 * bind and then read as final fields. inflate creates the tree and delegates to bind, which throws
 * rather than return a binding with an absent view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

/**
 * Every field is final and set once in the private constructor, so a binding never points at a
 * different view after creation.
 */
public final class ActivityFeedbackBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final EditText etFeedbackEmail;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvFeedbackSend;

  @NonNull
  public final TextView tvFeedbackTitle;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFeedbackContent, @NonNull EditText etFeedbackEmail,
      @NonNull ImageView ivNavBack, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvFeedbackSend, @NonNull TextView tvFeedbackTitle) {
    this.rootView = rootView;
    this.etFeedbackContent = etFeedbackContent;
    this.etFeedbackEmail = etFeedbackEmail;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.tvFeedbackSend = tvFeedbackSend;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; the boolean parameter is honoured below by addView
    // instead.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to the same error path below with one break,
    // instead of repeating the throw six times.
    missingId: {
      id = R.id.et_feedback_content;
      // The generic lookup result is cast to EditText on assignment, so a view with this ID but
      // another type throws ClassCastException rather than taking the missing-view path.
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

      // Argument order must match the constructor's parameter order; swapping the two EditText or
      // the two TextView arguments would still compile.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etFeedbackContent,
          etFeedbackEmail, ivNavBack, topLayout, tvFeedbackSend, tvFeedbackTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable; it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never need a null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
