/*
 * Binds the first rating layout, whose LinearLayout root holds two FrameLayouts and a TextView
 * label. inflate builds the layout and passes the root to bind. bind looks up the two frames and
 * the label by id and also stores the root itself as llvRating1. Each successful call returns a
 * binding whose fields all point into the same inflated tree; a missing child stops binding with a
 * NullPointerException that names its id.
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

public final class FragmentRating1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRating1Negative;

  @NonNull
  public final FrameLayout flRating1Positive;

  /**
   * The same view as the root; getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout llvRating1;

  @NonNull
  public final TextView tvLabel1;

  private FragmentRating1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRating1Negative, @NonNull FrameLayout flRating1Positive,
      @NonNull LinearLayout llvRating1, @NonNull TextView tvLabel1) {
    this.rootView = rootView;
    this.flRating1Negative = flRating1Negative;
    this.flRating1Positive = flRating1Positive;
    this.llvRating1 = llvRating1;
    this.tvLabel1 = tvLabel1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRating1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRating1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rating_1, parent, false);
    // Attaching only after inflation lets bind work on the root in both cases. parent must not be
    // null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRating1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_rating_1_negative;
      FrameLayout flRating1Negative = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRating1Negative == null) {
        break missingId;
      }

      id = R.id.fl_rating_1_positive;
      FrameLayout flRating1Positive = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRating1Positive == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup, so no id is set and this step cannot cause
      // the missing-view error. A root that is not a LinearLayout fails here with
      // ClassCastException instead.
      LinearLayout llvRating1 = (LinearLayout) rootView;

      id = R.id.tv_label_1;
      TextView tvLabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      return new FragmentRating1Binding((LinearLayout) rootView, flRating1Negative,
          flRating1Positive, llvRating1, tvLabel1);
    }
    // id holds whichever of the three looked-up ids returned null first, in the order negative,
    // positive, label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
