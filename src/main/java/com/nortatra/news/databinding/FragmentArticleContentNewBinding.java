/*
 * Binds the fragment_article_content_new layout, whose root is a FrameLayout, and exposes twenty
 * of its child views as typed fields. These cover a recycler view, a loading bar, a retry view, a
 * placeholder view, and two ConstraintLayout groups with their own close buttons and texts. Both
 * inflate methods end in bind, and bind checks the twenty ids one after another. It builds the
 * binding only when all twenty lookups succeed; otherwise it throws naming the first missing id,
 * in the order the checks run.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.LineLoadingBar;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.TextDrawableView;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentArticleContentNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView inviterClose;

  @NonNull
  public final FrameLayout inviterCloseLayout;

  @NonNull
  public final LinearLayout inviterShareView;

  @NonNull
  public final TextView inviterTv1;

  /**
   * inviterTv2 and inviterTv3 are declared as TextDrawableView, not TextView, so a view with
   * either id must be of that type.
   */
  @NonNull
  public final TextDrawableView inviterTv2;

  @NonNull
  public final TextDrawableView inviterTv3;

  @NonNull
  public final ImageView ivInviterShare;

  @NonNull
  public final LineLoadingBar loadingBar;

  @NonNull
  public final LQRRecyclerView lqrArticleContent;

  @NonNull
  public final ImageView readerClose;

  @NonNull
  public final FrameLayout readerCloseLayout;

  @NonNull
  public final LinearLayout readerDiscount;

  @NonNull
  public final ImageView readerIv1;

  @NonNull
  public final TextView readerTv2;

  @NonNull
  public final TextView readerTv3;

  @NonNull
  public final TextView readerTvTitle;

  @NonNull
  public final CommonRetryView retryView;

  /**
   * Typed as plain View, so the lookup accepts any view carrying the skeletonHolderView id.
   */
  @NonNull
  public final View skeletonHolderView;

  @NonNull
  public final ConstraintLayout subscribeForInviter;

  @NonNull
  public final ConstraintLayout subscribeForReader;

  @NonNull
  public final TextView tvInviterShare;

  /**
   * Parameters are positional, and several share a type, such as the five TextView and four
   * ImageView parameters. Swapping two of the same type still compiles and would silently bind
   * each field to the other view, so the call in bind must keep this order.
   */
  private FragmentArticleContentNewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView inviterClose, @NonNull FrameLayout inviterCloseLayout,
      @NonNull LinearLayout inviterShareView, @NonNull TextView inviterTv1,
      @NonNull TextDrawableView inviterTv2, @NonNull TextDrawableView inviterTv3,
      @NonNull ImageView ivInviterShare, @NonNull LineLoadingBar loadingBar,
      @NonNull LQRRecyclerView lqrArticleContent, @NonNull ImageView readerClose,
      @NonNull FrameLayout readerCloseLayout, @NonNull LinearLayout readerDiscount,
      @NonNull ImageView readerIv1, @NonNull TextView readerTv2, @NonNull TextView readerTv3,
      @NonNull TextView readerTvTitle, @NonNull CommonRetryView retryView,
      @NonNull View skeletonHolderView, @NonNull ConstraintLayout subscribeForInviter,
      @NonNull ConstraintLayout subscribeForReader, @NonNull TextView tvInviterShare) {
    this.rootView = rootView;
    this.inviterClose = inviterClose;
    this.inviterCloseLayout = inviterCloseLayout;
    this.inviterShareView = inviterShareView;
    this.inviterTv1 = inviterTv1;
    this.inviterTv2 = inviterTv2;
    this.inviterTv3 = inviterTv3;
    this.ivInviterShare = ivInviterShare;
    this.loadingBar = loadingBar;
    this.lqrArticleContent = lqrArticleContent;
    this.readerClose = readerClose;
    this.readerCloseLayout = readerCloseLayout;
    this.readerDiscount = readerDiscount;
    this.readerIv1 = readerIv1;
    this.readerTv2 = readerTv2;
    this.readerTv3 = readerTv3;
    this.readerTvTitle = readerTvTitle;
    this.retryView = retryView;
    this.skeletonHolderView = skeletonHolderView;
    this.subscribeForInviter = subscribeForInviter;
    this.subscribeForReader = subscribeForReader;
    this.tvInviterShare = tvInviterShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleContentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the FrameLayout root; the check below attaches it
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_article_content_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleContentNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The twenty checks run in field order, and the first failure ends the block. For example, if
    // readerClose and retryView are both missing, the readerClose check breaks first and retryView
    // is never looked up.
    missingId: {
      id = R.id.inviterClose;
      ImageView inviterClose = ViewBindings.findChildViewById(rootView, id);
      if (inviterClose == null) {
        break missingId;
      }

      id = R.id.inviterCloseLayout;
      FrameLayout inviterCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviterCloseLayout == null) {
        break missingId;
      }

      id = R.id.inviterShareView;
      LinearLayout inviterShareView = ViewBindings.findChildViewById(rootView, id);
      if (inviterShareView == null) {
        break missingId;
      }

      id = R.id.inviterTv1;
      TextView inviterTv1 = ViewBindings.findChildViewById(rootView, id);
      if (inviterTv1 == null) {
        break missingId;
      }

      id = R.id.inviterTv2;
      // This and the next lookup return a view declared as TextDrawableView, to match the
      // inviterTv2 and inviterTv3 fields.
      TextDrawableView inviterTv2 = ViewBindings.findChildViewById(rootView, id);
      if (inviterTv2 == null) {
        break missingId;
      }

      id = R.id.inviterTv3;
      TextDrawableView inviterTv3 = ViewBindings.findChildViewById(rootView, id);
      if (inviterTv3 == null) {
        break missingId;
      }

      id = R.id.ivInviterShare;
      ImageView ivInviterShare = ViewBindings.findChildViewById(rootView, id);
      if (ivInviterShare == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LineLoadingBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.lqrArticleContent;
      // The lookup returns the LQRRecyclerView type declared for lqrArticleContent.
      LQRRecyclerView lqrArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (lqrArticleContent == null) {
        break missingId;
      }

      id = R.id.readerClose;
      ImageView readerClose = ViewBindings.findChildViewById(rootView, id);
      if (readerClose == null) {
        break missingId;
      }

      id = R.id.readerCloseLayout;
      FrameLayout readerCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (readerCloseLayout == null) {
        break missingId;
      }

      id = R.id.readerDiscount;
      LinearLayout readerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (readerDiscount == null) {
        break missingId;
      }

      id = R.id.readerIv1;
      ImageView readerIv1 = ViewBindings.findChildViewById(rootView, id);
      if (readerIv1 == null) {
        break missingId;
      }

      id = R.id.readerTv2;
      TextView readerTv2 = ViewBindings.findChildViewById(rootView, id);
      if (readerTv2 == null) {
        break missingId;
      }

      id = R.id.readerTv3;
      TextView readerTv3 = ViewBindings.findChildViewById(rootView, id);
      if (readerTv3 == null) {
        break missingId;
      }

      id = R.id.readerTvTitle;
      TextView readerTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (readerTvTitle == null) {
        break missingId;
      }

      id = R.id.retryView;
      // This lookup returns the CommonRetryView type declared for retryView.
      CommonRetryView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.skeletonHolderView;
      View skeletonHolderView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonHolderView == null) {
        break missingId;
      }

      id = R.id.subscribeForInviter;
      ConstraintLayout subscribeForInviter = ViewBindings.findChildViewById(rootView, id);
      if (subscribeForInviter == null) {
        break missingId;
      }

      id = R.id.subscribeForReader;
      ConstraintLayout subscribeForReader = ViewBindings.findChildViewById(rootView, id);
      if (subscribeForReader == null) {
        break missingId;
      }

      id = R.id.tvInviterShare;
      TextView tvInviterShare = ViewBindings.findChildViewById(rootView, id);
      if (tvInviterShare == null) {
        break missingId;
      }

      // Runs only after all twenty lookups return non-null, and the arguments follow the
      // constructor's order exactly. The cast requires rootView to be a FrameLayout.
      return new FragmentArticleContentNewBinding((FrameLayout) rootView, inviterClose,
          inviterCloseLayout, inviterShareView, inviterTv1, inviterTv2, inviterTv3, ivInviterShare,
          loadingBar, lqrArticleContent, readerClose, readerCloseLayout, readerDiscount, readerIv1,
          readerTv2, readerTv3, readerTvTitle, retryView, skeletonHolderView, subscribeForInviter,
          subscribeForReader, tvInviterShare);
    }
    // Reached only by a break, so id holds the single id whose lookup failed; in the earlier
    // example the message ends in id/readerClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
