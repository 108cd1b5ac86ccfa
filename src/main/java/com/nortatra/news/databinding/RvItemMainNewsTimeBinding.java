/*
 * Inflates or wraps the rv_item_main_news_time layout and keeps typed references to its
 * LinearLayout root and eleven views found beneath it. Both inflate overloads end in bind. bind
 * looks up each required view by id and either returns a fully filled instance or throws an
 * exception naming the first view it could not find. The constructor is private, so bind is the
 * only way to build an instance, and every public field is non-null once a binding exists.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.AutofitTextViewLineOne;

public final class RvItemMainNewsTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextViewLineOne autvMainNewsTimeBottomDeck;

  @NonNull
  public final AutofitTextViewLineOne autvMainNewsTimeUpDeck;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsTimeKickimg;

  @NonNull
  public final ImageView ivTimeBottomPic;

  @NonNull
  public final ImageView ivTimeUpPic;

  @NonNull
  public final LinearLayout llMainTimeBg;

  @NonNull
  public final LinearLayout llTimeBottom;

  @NonNull
  public final LinearLayout llTimePoint;

  @NonNull
  public final LinearLayout llTimeUp;

  @NonNull
  public final View vSpacing;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private RvItemMainNewsTimeBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextViewLineOne autvMainNewsTimeBottomDeck,
      @NonNull AutofitTextViewLineOne autvMainNewsTimeUpDeck, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivMainNewsTimeKickimg, @NonNull ImageView ivTimeBottomPic,
      @NonNull ImageView ivTimeUpPic, @NonNull LinearLayout llMainTimeBg,
      @NonNull LinearLayout llTimeBottom, @NonNull LinearLayout llTimePoint,
      @NonNull LinearLayout llTimeUp, @NonNull View vSpacing) {
    // Every field is final and set once here, so a binding always refers to the same view objects
    // it was created with.
    this.rootView = rootView;
    this.autvMainNewsTimeBottomDeck = autvMainNewsTimeBottomDeck;
    this.autvMainNewsTimeUpDeck = autvMainNewsTimeUpDeck;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsTimeKickimg = ivMainNewsTimeKickimg;
    this.ivTimeBottomPic = ivTimeBottomPic;
    this.ivTimeUpPic = ivTimeUpPic;
    this.llMainTimeBg = llMainTimeBg;
    this.llTimeBottom = llTimeBottom;
    this.llTimePoint = llTimePoint;
    this.llTimeUp = llTimeUp;
    this.vSpacing = vSpacing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainNewsTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainNewsTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item root rather than the parent, while
    // a non-null parent still supplies layout params. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.rv_item_main_news_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root may already be
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static RvItemMainNewsTimeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the exception can name it.
    int id;
    // The lookups run in this fixed order, so when several views are absent the message names the
    // earliest one. For example, a layout lacking both iv_main_news_bg and v_spacing reports
    // iv_main_news_bg.
    missingId: {
      id = R.id.autv_main_news_time_bottom_deck;
      // findChildViewById searches the views beneath rootView and returns null when no match
      // exists, which is what drives the break below.
      AutofitTextViewLineOne autvMainNewsTimeBottomDeck = ViewBindings.findChildViewById(rootView, id);
      if (autvMainNewsTimeBottomDeck == null) {
        break missingId;
      }

      id = R.id.autv_main_news_time_up_deck;
      AutofitTextViewLineOne autvMainNewsTimeUpDeck = ViewBindings.findChildViewById(rootView, id);
      if (autvMainNewsTimeUpDeck == null) {
        break missingId;
      }

      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_time_kickimg;
      ImageView ivMainNewsTimeKickimg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsTimeKickimg == null) {
        break missingId;
      }

      id = R.id.iv_time_bottom_pic;
      ImageView ivTimeBottomPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeBottomPic == null) {
        break missingId;
      }

      id = R.id.iv_time_up_pic;
      ImageView ivTimeUpPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeUpPic == null) {
        break missingId;
      }

      id = R.id.ll_main_time_bg;
      LinearLayout llMainTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (llMainTimeBg == null) {
        break missingId;
      }

      id = R.id.ll_time_bottom;
      LinearLayout llTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (llTimeBottom == null) {
        break missingId;
      }

      id = R.id.ll_time_point;
      LinearLayout llTimePoint = ViewBindings.findChildViewById(rootView, id);
      if (llTimePoint == null) {
        break missingId;
      }

      id = R.id.ll_time_up;
      LinearLayout llTimeUp = ViewBindings.findChildViewById(rootView, id);
      if (llTimeUp == null) {
        break missingId;
      }

      id = R.id.v_spacing;
      View vSpacing = ViewBindings.findChildViewById(rootView, id);
      if (vSpacing == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the root to be a
      // LinearLayout; any other root type fails here with ClassCastException.
      return new RvItemMainNewsTimeBinding((LinearLayout) rootView, autvMainNewsTimeBottomDeck,
          autvMainNewsTimeUpDeck, ivMainNewsBg, ivMainNewsTimeKickimg, ivTimeBottomPic,
          ivTimeUpPic, llMainTimeBg, llTimeBottom, llTimePoint, llTimeUp, vSpacing);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
