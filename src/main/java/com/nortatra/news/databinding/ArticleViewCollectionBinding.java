/*
 * Gives typed access to the seventeen views of the article_view_collection layout under a
 * LinearLayout root. These are the text views tvHeadline, tvKick, tvDeck, tvLead, tvByline and
 * tvDate, the author fold layout, flag and name, two line views, a channel list and the iv_duanlun
 * image. inflate builds the layout and passes the root to bind, which looks up sixteen children by
 * id and reuses the root for llyCollection. bind then gives everything to the private constructor.
 * Because instances come only from bind, every public field is non-null once constructed, and a
 * missing id makes bind throw rather than return a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.article.FoldImageViewLayout;
import com.nortatra.news.ui.widget.AlignTextView;

import io.library.android.recyclerview.LQRRecyclerView;

public final class ArticleViewCollectionBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot(); the same object as llyCollection.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FoldImageViewLayout authorAvatarFoldLayout;

  @NonNull
  public final ImageView authorFlagIcon;

  @NonNull
  public final TextView authorNameLabel;

  @NonNull
  public final ConstraintLayout authorsLayout;

  @NonNull
  public final ImageView ivDuanlun;

  /**
   * Typed only as View, so callers get no subclass-specific methods for lineShort or
   * lineUnderHeadline.
   */
  @NonNull
  public final View lineShort;

  @NonNull
  public final View lineUnderHeadline;

  @NonNull
  public final LinearLayout llyCollection;

  @NonNull
  public final LinearLayout llyDeck;

  @NonNull
  public final LinearLayout llyLead;

  /**
   * LQRRecyclerView from an external library; bind fetches it like any other required view and
   * does not set an adapter or layout manager.
   */
  @NonNull
  public final LQRRecyclerView rvChannels;

  /**
   * tvByline, tvHeadline and tvLead are AlignTextView while the other texts are plain TextView;
   * findChildViewById's generic result is cast to the field type, so a different view class in the
   * layout throws ClassCastException.
   */
  @NonNull
  public final AlignTextView tvByline;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeck;

  @NonNull
  public final AlignTextView tvHeadline;

  @NonNull
  public final TextView tvKick;

  @NonNull
  public final AlignTextView tvLead;

  /**
   * Argument order must match the call in bind, where parameters of the same type, such as the
   * three AlignTextViews, could be swapped without a compile error.
   */
  private ArticleViewCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull FoldImageViewLayout authorAvatarFoldLayout, @NonNull ImageView authorFlagIcon,
      @NonNull TextView authorNameLabel, @NonNull ConstraintLayout authorsLayout,
      @NonNull ImageView ivDuanlun, @NonNull View lineShort, @NonNull View lineUnderHeadline,
      @NonNull LinearLayout llyCollection, @NonNull LinearLayout llyDeck,
      @NonNull LinearLayout llyLead, @NonNull LQRRecyclerView rvChannels,
      @NonNull AlignTextView tvByline, @NonNull TextView tvDate, @NonNull TextView tvDeck,
      @NonNull AlignTextView tvHeadline, @NonNull TextView tvKick, @NonNull AlignTextView tvLead) {
    this.rootView = rootView;
    this.authorAvatarFoldLayout = authorAvatarFoldLayout;
    this.authorFlagIcon = authorFlagIcon;
    this.authorNameLabel = authorNameLabel;
    this.authorsLayout = authorsLayout;
    this.ivDuanlun = ivDuanlun;
    this.lineShort = lineShort;
    this.lineUnderHeadline = lineUnderHeadline;
    this.llyCollection = llyCollection;
    this.llyDeck = llyDeck;
    this.llyLead = llyLead;
    this.rvChannels = rvChannels;
    this.tvByline = tvByline;
    this.tvDate = tvDate;
    this.tvDeck = tvDeck;
    this.tvHeadline = tvHeadline;
    this.tvKick = tvKick;
    this.tvLead = tvLead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding the root happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_view_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order from authorAvatarFoldLayout to tvLead, skipping llyCollection; if
   * both tv_date and tv_kick are absent, the exception names tv_date because it is checked
   * earlier.
   */
  @NonNull
  public static ArticleViewCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, with its id in id.
    int id;
    missingId: {
      id = R.id.authorAvatarFoldLayout;
      FoldImageViewLayout authorAvatarFoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatarFoldLayout == null) {
        break missingId;
      }

      id = R.id.authorFlagIcon;
      ImageView authorFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (authorFlagIcon == null) {
        break missingId;
      }

      id = R.id.authorNameLabel;
      TextView authorNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorNameLabel == null) {
        break missingId;
      }

      id = R.id.authors_layout;
      ConstraintLayout authorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorsLayout == null) {
        break missingId;
      }

      id = R.id.iv_duanlun;
      ImageView ivDuanlun = ViewBindings.findChildViewById(rootView, id);
      if (ivDuanlun == null) {
        break missingId;
      }

      id = R.id.line_short;
      // Plain View, so any view class carrying line_short satisfies this lookup.
      View lineShort = ViewBindings.findChildViewById(rootView, id);
      if (lineShort == null) {
        break missingId;
      }

      id = R.id.line_under_headline;
      View lineUnderHeadline = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderHeadline == null) {
        break missingId;
      }

      // The root serves as llyCollection, so it is not searched or null-checked; a
      // non-LinearLayout root throws ClassCastException here, before the remaining lookups run.
      LinearLayout llyCollection = (LinearLayout) rootView;

      id = R.id.lly_deck;
      LinearLayout llyDeck = ViewBindings.findChildViewById(rootView, id);
      if (llyDeck == null) {
        break missingId;
      }

      id = R.id.lly_lead;
      LinearLayout llyLead = ViewBindings.findChildViewById(rootView, id);
      if (llyLead == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      LQRRecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.tv_byline;
      AlignTextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_deck;
      TextView tvDeck = ViewBindings.findChildViewById(rootView, id);
      if (tvDeck == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      AlignTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tv_kick;
      TextView tvKick = ViewBindings.findChildViewById(rootView, id);
      if (tvKick == null) {
        break missingId;
      }

      id = R.id.tv_lead;
      AlignTextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root is passed again, cast, as
      // rootView.
      return new ArticleViewCollectionBinding((LinearLayout) rootView, authorAvatarFoldLayout,
          authorFlagIcon, authorNameLabel, authorsLayout, ivDuanlun, lineShort, lineUnderHeadline,
          llyCollection, llyDeck, llyLead, rvChannels, tvByline, tvDate, tvDeck, tvHeadline, tvKick,
          tvLead);
    }
    // id still holds the last value assigned before the break, which is the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
