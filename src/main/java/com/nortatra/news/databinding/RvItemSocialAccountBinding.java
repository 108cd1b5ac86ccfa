/*
 * Gives typed access to a social account list item: a RelativeLayout root with an icon, a name and
 * a delete text. inflate inflates rv_item_social_account and then bind looks up the three children
 * in a fixed order. A missing child makes bind throw instead of returning. rlLayout refers to the
 * root itself, not to a child.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemSocialAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSocialIcon;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvSocialDelete;

  @NonNull
  public final TextView tvSocialName;

  private RvItemSocialAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSocialIcon, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvSocialDelete, @NonNull TextView tvSocialName) {
    this.rootView = rootView;
    this.ivSocialIcon = ivSocialIcon;
    this.rlLayout = rlLayout;
    this.tvSocialDelete = tvSocialDelete;
    this.tvSocialName = tvSocialName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSocialAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSocialAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attach stays false so the returned view is the item
    // root, and attaching is done separately when asked.
    View root = inflater.inflate(R.layout.rv_item_social_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSocialAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_social_icon;
      ImageView ivSocialIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSocialIcon == null) {
        break missingId;
      }

      // Set from the root by cast rather than by lookup, so it has no null check; rlLayout and
      // rootView are the same object.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      // The delete text is checked before the name, so if both are missing the error names
      // tv_social_delete.
      id = R.id.tv_social_delete;
      TextView tvSocialDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSocialDelete == null) {
        break missingId;
      }

      id = R.id.tv_social_name;
      TextView tvSocialName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSocialName == null) {
        break missingId;
      }

      return new RvItemSocialAccountBinding((RelativeLayout) rootView, ivSocialIcon, rlLayout,
          tvSocialDelete, tvSocialName);
    }
    // Reports the missing id by name, such as "com.nortatra.news:id/tv_social_name".
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a binding with every field set or ends here; it never returns null or a
    // partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
