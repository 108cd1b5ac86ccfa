/*
 * Holds direct references to the views of the rv_item_constraint_news_branch layout, so callers
 * can reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up the nine required child views in a fixed order and builds the instance only when all
 * nine are found. Every field is final, so each one keeps the view it was bound to for the life of
 * the object.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemConstraintNewsBranchBinding implements ViewBinding {
  /**
   * The inflated root itself. It is private and reached only through getRoot, and bind gets it by
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvTop;

  @NonNull
  public final ImageView ivBrunchImg;

  @NonNull
  public final ImageView ivMainBrunchHeadline;

  @NonNull
  public final ImageView ivMainNewsEndIc;

  @NonNull
  public final ImageView ivMainNewsStartIc;

  /**
   * Declared as a plain View, so callers get only View methods on it, whatever the layout
   * element's own class is.
   */
  @NonNull
  public final View llBrunchPoint;

  @NonNull
  public final ConstraintLayout rlMainBrunch;

  @NonNull
  public final TextView tvMainBrunchTitle;

  @NonNull
  public final TextView tvMainBrunchWitticism;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * argument has been found non-null.
   */
  private RvItemConstraintNewsBranchBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsvTop, @NonNull ImageView ivBrunchImg,
      @NonNull ImageView ivMainBrunchHeadline, @NonNull ImageView ivMainNewsEndIc,
      @NonNull ImageView ivMainNewsStartIc, @NonNull View llBrunchPoint,
      @NonNull ConstraintLayout rlMainBrunch, @NonNull TextView tvMainBrunchTitle,
      @NonNull TextView tvMainBrunchWitticism) {
    this.rootView = rootView;
    this.hsvTop = hsvTop;
    this.ivBrunchImg = ivBrunchImg;
    this.ivMainBrunchHeadline = ivMainBrunchHeadline;
    this.ivMainNewsEndIc = ivMainNewsEndIc;
    this.ivMainNewsStartIc = ivMainNewsStartIc;
    this.llBrunchPoint = llBrunchPoint;
    this.rlMainBrunch = rlMainBrunch;
    this.tvMainBrunchTitle = tvMainBrunchTitle;
    this.tvMainBrunchWitticism = tvMainBrunchWitticism;
  }

  /**
   * Returns the view that was passed to bind, typed as ConstraintLayout. Every field below is a
   * descendant of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * LayoutParams until some container adds it.
   */
  @NonNull
  public static RvItemConstraintNewsBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it. Attaching is
    // always false here and done separately below, so the inflater returns the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_branch, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first required view that is not found stops the search, and its ID, turned
   * into a resource name, becomes the message of a NullPointerException. rootView must also be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static RvItemConstraintNewsBranchBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its ID for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Reaching
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.hsv_top;
      // The result is typed by the variable it is assigned to, so a view with this ID but a
      // different class fails with a ClassCastException before the null check.
      HorizontalScrollView hsvTop = ViewBindings.findChildViewById(rootView, id);
      if (hsvTop == null) {
        break missingId;
      }

      id = R.id.iv_brunch_img;
      ImageView ivBrunchImg = ViewBindings.findChildViewById(rootView, id);
      // For example, if hsv_top is found but iv_brunch_img is not, this break leaves id equal to
      // R.id.iv_brunch_img, and the thrown message names that resource.
      if (ivBrunchImg == null) {
        break missingId;
      }

      id = R.id.iv_main_brunch_headline;
      ImageView ivMainBrunchHeadline = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBrunchHeadline == null) {
        break missingId;
      }

      id = R.id.iv_main_news_end_ic;
      ImageView ivMainNewsEndIc = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsEndIc == null) {
        break missingId;
      }

      id = R.id.iv_main_news_start_ic;
      ImageView ivMainNewsStartIc = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsStartIc == null) {
        break missingId;
      }

      id = R.id.ll_brunch_point;
      View llBrunchPoint = ViewBindings.findChildViewById(rootView, id);
      if (llBrunchPoint == null) {
        break missingId;
      }

      id = R.id.rl_main_brunch;
      ConstraintLayout rlMainBrunch = ViewBindings.findChildViewById(rootView, id);
      if (rlMainBrunch == null) {
        break missingId;
      }

      id = R.id.tv_main_brunch_title;
      TextView tvMainBrunchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBrunchTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_brunch_witticism;
      TextView tvMainBrunchWitticism = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBrunchWitticism == null) {
        break missingId;
      }

      // The cast assumes the inflated root element is a ConstraintLayout.
      return new RvItemConstraintNewsBranchBinding((ConstraintLayout) rootView, hsvTop, ivBrunchImg,
          ivMainBrunchHeadline, ivMainNewsEndIc, ivMainNewsStartIc, llBrunchPoint, rlMainBrunch,
          tvMainBrunchTitle, tvMainBrunchWitticism);
    }
    // getResourceName gives the full package:type/entry name, which is easier to trace than the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
