/*
 * Binds the content state layout, whose single TextView is both the root and the state label.
 * inflate builds it and passes it to bind, which rejects null and casts it once for both fields.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortatra.news.R;

public final class ViewContentStateBinding implements ViewBinding {
  private final TextView rootView;

  /**
   * Same object as rootView; no child lookup happens, so the whole layout is this one view.
   */
  public final TextView tvContentState;

  private ViewContentStateBinding(final TextView rootView, final TextView tvContentState) {
    this.rootView = rootView;
    this.tvContentState = tvContentState;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ViewContentStateBinding bind(final View rootView) {
    // No lookup can fail here, so this check is the only source of a NullPointerException for a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the layout root is not a TextView.
    TextView tvContentState = (TextView) rootView;
    return new ViewContentStateBinding((TextView) rootView, tvContentState);
  }

  public static ViewContentStateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewContentStateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false makes the inflater return the TextView itself; attaching, when asked for, is done
    // below and needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_content_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
