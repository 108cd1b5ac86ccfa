/*
 * Binds the second rating layout, whose LinearLayout root holds two FrameLayouts and a TextView
 * label. The inflate overloads create the layout and call bind. bind finds the share and store
 * frames and the label by id, and reuses the root as llvRating2. All four fields are fixed at
 * construction, so the binding stays tied to one inflated tree. If any looked-up child is missing,
 * bind throws instead of returning.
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

public final class FragmentRating2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRating2Share;

  @NonNull
  public final FrameLayout flRating2Store;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llvRating2;

  @NonNull
  public final TextView tvLabel2;

  private FragmentRating2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRating2Share, @NonNull FrameLayout flRating2Store,
      @NonNull LinearLayout llvRating2, @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.flRating2Share = flRating2Share;
    this.flRating2Store = flRating2Store;
    this.llvRating2 = llvRating2;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRating2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRating2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rating_2, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent. Attaching
    // after inflation lets bind see the root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRating2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_rating_2_share;
      FrameLayout flRating2Share = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRating2Share == null) {
        break missingId;
      }

      id = R.id.fl_rating_2_store;
      FrameLayout flRating2Store = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRating2Store == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step never breaks to the error path. id
      // keeps R.id.fl_rating_2_store until the label lookup reassigns it.
      LinearLayout llvRating2 = (LinearLayout) rootView;

      id = R.id.tv_label_2;
      TextView tvLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      return new FragmentRating2Binding((LinearLayout) rootView, flRating2Share, flRating2Store,
          llvRating2, tvLabel2);
    }
    // For example, with fl_rating_2_store absent, the second lookup breaks with id already set to
    // that id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
