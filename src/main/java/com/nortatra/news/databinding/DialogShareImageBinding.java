/*
 * Binds the share-image dialog layout to typed fields: its root is the app's MaxHeightView,
 * holding an LQRRecyclerView and two TextViews. inflate builds R.layout.dialog_share_image and
 * passes the root to bind, which resolves rv_shared_platform, tv_dismiss_share and
 * tv_share_dialog_title in that order and throws on the first absent one. getRoot returns the
 * MaxHeightView type, so callers reach its own methods without a cast.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.MaxHeightView;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogShareImageBinding implements ViewBinding {
  /**
   * Kept as MaxHeightView rather than a plain View. bind casts rootView to it, so the layout's top
   * view must be that class or a subclass.
   */
  private final MaxHeightView rootView;

  public final LQRRecyclerView rvSharedPlatform;

  public final TextView tvDismissShare;

  public final TextView tvShareDialogTitle;

  private DialogShareImageBinding(MaxHeightView rootView,
      LQRRecyclerView rvSharedPlatform, TextView tvDismissShare,
      TextView tvShareDialogTitle) {
    this.rootView = rootView;
    this.rvSharedPlatform = rvSharedPlatform;
    this.tvDismissShare = tvDismissShare;
    this.tvShareDialogTitle = tvShareDialogTitle;
  }

  @Override
  public MaxHeightView getRoot() {
    return rootView;
  }

  public static DialogShareImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShareImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShareImageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_shared_platform;
      LQRRecyclerView rvSharedPlatform = (LQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSharedPlatform == null) {
        break missingId;
      }

      id = R.id.tv_dismiss_share;
      TextView tvDismissShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDismissShare == null) {
        break missingId;
      }

      id = R.id.tv_share_dialog_title;
      TextView tvShareDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareDialogTitle == null) {
        break missingId;
      }

      return new DialogShareImageBinding((MaxHeightView) rootView, rvSharedPlatform,
          tvDismissShare, tvShareDialogTitle);
    }
    // Names the first id whose lookup failed: a layout missing only tv_dismiss_share yields a
    // message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
