/*
 * Holds typed references to the root and fourteen child views of the rv_item_constraint_news_time
 * layout. These include two ConstraintLayout Guidelines and several nested ConstraintLayouts. Both
 * inflate overloads build the view tree and pass it to bind. bind resolves each child by id in a
 * fixed order and either returns an instance with every field set or throws a NullPointerException
 * naming the first id it could not find. The fields are public and final, so a holder stays tied
 * to the one tree it was bound to.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvItemConstraintNewsTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as TextView, so any TextView subclass declared in the layout under this id passes
   * the cast.
   */
  @NonNull
  public final TextView autvMainNewsTimeBottomDeck;

  @NonNull
  public final TextView autvMainNewsTimeUpDeck;

  /**
   * Guidelines are found by id like any other child, so the layout must declare one under this id
   * or bind fails.
   */
  @NonNull
  public final Guideline bottomMidLine;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivMainNewsTimeKickimg;

  @NonNull
  public final ImageView ivTimeBottomPic;

  @NonNull
  public final ImageView ivTimeUpPic;

  /**
   * Declared as plain View, so bind accepts any view class under this id without a cast.
   */
  @NonNull
  public final View llBrunchPoint;

  @NonNull
  public final ConstraintLayout llTimeBottom;

  @NonNull
  public final ConstraintLayout llTimeUp;

  @NonNull
  public final ConstraintLayout timeBottomLeft;

  /**
   * Also typed as plain View; like llBrunchPoint it is the only kind of lookup here that cannot
   * throw ClassCastException.
   */
  @NonNull
  public final View timeSplit;

  @NonNull
  public final ConstraintLayout timeUpLeft;

  @NonNull
  public final Guideline upMidLine;

  /**
   * Private; bind is the only caller and passes the fourteen views in field order, all checked
   * non-null.
   */
  private RvItemConstraintNewsTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autvMainNewsTimeBottomDeck, @NonNull TextView autvMainNewsTimeUpDeck,
      @NonNull Guideline bottomMidLine, @NonNull ConstraintLayout contentView,
      @NonNull ImageView ivMainNewsTimeKickimg, @NonNull ImageView ivTimeBottomPic,
      @NonNull ImageView ivTimeUpPic, @NonNull View llBrunchPoint,
      @NonNull ConstraintLayout llTimeBottom, @NonNull ConstraintLayout llTimeUp,
      @NonNull ConstraintLayout timeBottomLeft, @NonNull View timeSplit,
      @NonNull ConstraintLayout timeUpLeft, @NonNull Guideline upMidLine) {
    this.rootView = rootView;
    this.autvMainNewsTimeBottomDeck = autvMainNewsTimeBottomDeck;
    this.autvMainNewsTimeUpDeck = autvMainNewsTimeUpDeck;
    this.bottomMidLine = bottomMidLine;
    this.contentView = contentView;
    this.ivMainNewsTimeKickimg = ivMainNewsTimeKickimg;
    this.ivTimeBottomPic = ivTimeBottomPic;
    this.ivTimeUpPic = ivTimeUpPic;
    this.llBrunchPoint = llBrunchPoint;
    this.llTimeBottom = llTimeBottom;
    this.llTimeUp = llTimeUp;
    this.timeBottomLeft = timeBottomLeft;
    this.timeSplit = timeSplit;
    this.timeUpLeft = timeUpLeft;
    this.upMidLine = upMidLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, after the inflater has used the parent only for layout
    // params. A true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a child throws with the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks to the throw below with id holding the id of that lookup. Only the
    // first missing view in this order is reported. For example, if time_split is absent, the
    // twelve lookups before it succeed and upMidLine is never checked.
    missingId: {
      id = R.id.autv_main_news_time_bottom_deck;
      // A view found under this id but of an unrelated class throws ClassCastException here rather
      // than the missing-view error.
      TextView autvMainNewsTimeBottomDeck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (autvMainNewsTimeBottomDeck == null) {
        break missingId;
      }

      id = R.id.autv_main_news_time_up_deck;
      TextView autvMainNewsTimeUpDeck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (autvMainNewsTimeUpDeck == null) {
        break missingId;
      }

      id = R.id.bottomMidLine;
      Guideline bottomMidLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomMidLine == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_main_news_time_kickimg;
      ImageView ivMainNewsTimeKickimg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsTimeKickimg == null) {
        break missingId;
      }

      id = R.id.iv_time_bottom_pic;
      ImageView ivTimeBottomPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimeBottomPic == null) {
        break missingId;
      }

      id = R.id.iv_time_up_pic;
      ImageView ivTimeUpPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimeUpPic == null) {
        break missingId;
      }

      id = R.id.ll_brunch_point;
      View llBrunchPoint = ViewBindings.findChildViewById(rootView, id);
      if (llBrunchPoint == null) {
        break missingId;
      }

      id = R.id.ll_time_bottom;
      ConstraintLayout llTimeBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeBottom == null) {
        break missingId;
      }

      id = R.id.ll_time_up;
      ConstraintLayout llTimeUp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeUp == null) {
        break missingId;
      }

      id = R.id.time_bottom_left;
      ConstraintLayout timeBottomLeft = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeBottomLeft == null) {
        break missingId;
      }

      id = R.id.time_split;
      View timeSplit = ViewBindings.findChildViewById(rootView, id);
      if (timeSplit == null) {
        break missingId;
      }

      id = R.id.time_up_left;
      ConstraintLayout timeUpLeft = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeUpLeft == null) {
        break missingId;
      }

      id = R.id.upMidLine;
      Guideline upMidLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (upMidLine == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded. The root must be a ConstraintLayout, or
      // this cast throws.
      return new RvItemConstraintNewsTimeBinding((ConstraintLayout) rootView,
          autvMainNewsTimeBottomDeck, autvMainNewsTimeUpDeck, bottomMidLine, contentView,
          ivMainNewsTimeKickimg, ivTimeBottomPic, ivTimeUpPic, llBrunchPoint, llTimeBottom,
          llTimeUp, timeBottomLeft, timeSplit, timeUpLeft, upMidLine);
    }
    // getResourceName maps the failed numeric id to its package:type/entry name so the error names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
