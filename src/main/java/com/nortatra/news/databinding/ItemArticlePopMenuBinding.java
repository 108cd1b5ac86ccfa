/*
 * Holds the four TextViews of an inflated menu layout with a LinearLayout root, looked up once by
 * bind and exposed as final fields; both inflate overloads end in bind.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ItemArticlePopMenuBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCancel;

  public final TextView tvCopy;

  public final TextView tvSelectAll;

  public final TextView tvShareImage;

  private ItemArticlePopMenuBinding(LinearLayout rootView, TextView tvCancel, TextView tvCopy,
      TextView tvSelectAll, TextView tvShareImage) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvSelectAll = tvSelectAll;
    this.tvShareImage = tvShareImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemArticlePopMenuBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  public static ItemArticlePopMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_article_pop_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemArticlePopMenuBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The four ids are checked top to bottom; if tv_copy and tv_share_image are both missing,
      // the message names only tv_copy because the break fires at the first failure.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_share_image;
      TextView tvShareImage = ViewBindings.findChildViewById(rootView, id);
      if (tvShareImage == null) {
        break missingId;
      }

      // Every field is non-null at this point; the LinearLayout cast is the last step that can
      // fail.
      return new ItemArticlePopMenuBinding((LinearLayout) rootView, tvCancel, tvCopy, tvSelectAll,
          tvShareImage);
    }
    // The resource name gives a readable package:id/name string instead of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
