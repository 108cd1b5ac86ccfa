/*
 * Wraps the rv_item_menu_nav_channel layout, whose FrameLayout root must contain a TextView with
 * id contentLabel. Both inflate overloads end in bind, which returns a binding only when that view
 * is found and otherwise throws with the view's resource name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvItemMenuNavChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentLabel;

  /**
   * Private, so bind is the only caller and contentLabel is never null here.
   */
  private RvItemMenuNavChannelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView contentLabel) {
    this.rootView = rootView;
    this.contentLabel = contentLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMenuNavChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMenuNavChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself, and the parent is used only
    // for layout params. attachToParent true requires a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.rv_item_menu_nav_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMenuNavChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.contentLabel;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise this throws
      // ClassCastException even though contentLabel was found.
      return new RvItemMenuNavChannelBinding((FrameLayout) rootView, contentLabel);
    }
    // Only reached when the contentLabel lookup returned null, so id is that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
