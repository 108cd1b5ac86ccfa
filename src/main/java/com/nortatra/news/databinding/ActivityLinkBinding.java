/*
 * Binds the activity_link layout, whose root is a RelativeLayout, and exposes its four required
 * children as final fields. inflate creates the tree and hands it to bind, which returns a
 * complete binding or throws naming the first absent view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

public final class ActivityLinkBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ivRetry;

  @NonNull
  public final TextView tvOpenDirectly;

  @NonNull
  public final CircleSeekBar vLoading;

  @NonNull
  public final LinearLayout vRetryAgain;

  private ActivityLinkBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ivRetry,
      @NonNull TextView tvOpenDirectly, @NonNull CircleSeekBar vLoading,
      @NonNull LinearLayout vRetryAgain) {
    this.rootView = rootView;
    this.ivRetry = ivRetry;
    this.tvOpenDirectly = tvOpenDirectly;
    this.vLoading = vLoading;
    this.vRetryAgain = vRetryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout, matching the cast in bind; changing the layout's root element type
    // requires changing both.
    return rootView;
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false in every case, so inflate returns the new root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in sequence; each one either stores its view in a local or breaks out with
    // id naming that view.
    missingId: {
      id = R.id.iv_retry;
      ImageButton ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.tvOpenDirectly;
      TextView tvOpenDirectly = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDirectly == null) {
        break missingId;
      }

      id = R.id.v_loading;
      CircleSeekBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.v_retry_again;
      LinearLayout vRetryAgain = ViewBindings.findChildViewById(rootView, id);
      if (vRetryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a RelativeLayout,
      // for example a view from another layout.
      return new ActivityLinkBinding((RelativeLayout) rootView, ivRetry, tvOpenDirectly, vLoading,
          vRetryAgain);
    }
    // If iv_retry resolves but tvOpenDirectly does not, id still holds the tvOpenDirectly ID when
    // control arrives here, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
