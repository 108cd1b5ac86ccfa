/*
 * Binds the third rating layout, whose LinearLayout root holds one FrameLayout and a TextView
 * label. inflate creates the layout and passes the root to bind. bind looks up the frame and the
 * label by id and stores the root itself as llvRating3. Either both lookups succeed and a binding
 * is returned, or bind throws naming the id that failed.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRating3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRating3Feedback;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llvRating3;

  @NonNull
  public final TextView tvLabel3;

  private FragmentRating3Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRating3Feedback, @NonNull LinearLayout llvRating3,
      @NonNull TextView tvLabel3) {
    this.rootView = rootView;
    this.flRating3Feedback = flRating3Feedback;
    this.llvRating3 = llvRating3;
    this.tvLabel3 = tvLabel3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRating3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRating3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rating_3, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRating3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_rating_3_feedback;
      FrameLayout flRating3Feedback = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRating3Feedback == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout llvRating3 = (LinearLayout) rootView;

      id = R.id.tv_label_3;
      TextView tvLabel3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      return new FragmentRating3Binding((LinearLayout) rootView, flRating3Feedback, llvRating3,
          tvLabel3);
    }
    // id names the frame if it is missing and otherwise the label, since the frame is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
