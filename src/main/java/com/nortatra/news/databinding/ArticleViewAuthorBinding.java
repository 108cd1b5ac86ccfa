/*
 * Gives typed access to the views of the article_view_author layout: an avatar image and three
 * text views for name, attribution and profile, inside a LinearLayout root. inflate builds the
 * layout and passes the root to bind, which finds the four required children by id and hands them,
 * with the root, to the private constructor. A missing id makes bind throw instead of returning.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ArticleViewAuthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAuthorAvatar;

  /**
   * Refers to the same LinearLayout as rootView, since bind assigns the root to it.
   */
  @NonNull
  public final LinearLayout llyAuthor;

  @NonNull
  public final TextView tvAttribution;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvProfile;

  private ArticleViewAuthorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAuthorAvatar, @NonNull LinearLayout llyAuthor,
      @NonNull TextView tvAttribution, @NonNull TextView tvAuthorName, @NonNull TextView tvProfile) {
    this.rootView = rootView;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.llyAuthor = llyAuthor;
    this.tvAttribution = tvAttribution;
    this.tvAuthorName = tvAuthorName;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.article_view_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go iv_author_avatar, tv_attribution, tv_author_name, tv_profile; the first null one is
   * the id reported.
   */
  @NonNull
  public static ArticleViewAuthorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, with its id in id.
    int id;
    missingId: {
      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      // Taken from the root directly, so it needs no null check and never decides the error; the
      // cast throws ClassCastException for a non-LinearLayout root.
      LinearLayout llyAuthor = (LinearLayout) rootView;

      id = R.id.tv_attribution;
      TextView tvAttribution = ViewBindings.findChildViewById(rootView, id);
      if (tvAttribution == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      return new ArticleViewAuthorBinding((LinearLayout) rootView, ivAuthorAvatar, llyAuthor,
          tvAttribution, tvAuthorName, tvProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
