/*
 * Gives typed access to the views of the article_layout_screen_shot_footer layout: a QR code
 * image, a description text and a link text inside a RelativeLayout. inflate builds the layout and
 * hands the root to bind, which finds the three required children by id and passes them, with the
 * root, to the private constructor. A missing id makes bind throw.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ArticleLayoutScreenShotFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArticleQrcode;

  /**
   * Holds the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout rlvShotFooter;

  @NonNull
  public final TextView tvArticleDescription;

  @NonNull
  public final TextView tvArticleLink;

  private ArticleLayoutScreenShotFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArticleQrcode, @NonNull RelativeLayout rlvShotFooter,
      @NonNull TextView tvArticleDescription, @NonNull TextView tvArticleLink) {
    this.rootView = rootView;
    this.ivArticleQrcode = ivArticleQrcode;
    this.rlvShotFooter = rlvShotFooter;
    this.tvArticleDescription = tvArticleDescription;
    this.tvArticleLink = tvArticleLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleLayoutScreenShotFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLayoutScreenShotFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.article_layout_screen_shot_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleLayoutScreenShotFooterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, with its id in id.
    int id;
    missingId: {
      id = R.id.iv_article_qrcode;
      ImageView ivArticleQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleQrcode == null) {
        break missingId;
      }

      // The root itself is this field's view, so no lookup or null check is made and it cannot
      // trigger the missing-view error; the cast fails with ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout rlvShotFooter = (RelativeLayout) rootView;

      id = R.id.tv_article_description;
      TextView tvArticleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleDescription == null) {
        break missingId;
      }

      id = R.id.tv_article_link;
      TextView tvArticleLink = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleLink == null) {
        break missingId;
      }

      return new ArticleLayoutScreenShotFooterBinding((RelativeLayout) rootView, ivArticleQrcode,
          rlvShotFooter, tvArticleDescription, tvArticleLink);
    }
    // id holds iv_article_qrcode, tv_article_description or tv_article_link, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
