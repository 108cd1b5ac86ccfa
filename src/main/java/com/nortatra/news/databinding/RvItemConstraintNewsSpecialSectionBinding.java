/*
 * Holds typed references to the root and seven child views of the
 * rv_item_constraint_news_special_section layout, one of them an LQRRecyclerView. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each child by id in order and
 * returns a populated instance, or throws naming the first id that is missing. Here contentView is
 * a LinearLayout while the root must still be a ConstraintLayout.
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

import io.library.android.recyclerview.LQRRecyclerView;

public final class RvItemConstraintNewsSpecialSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout in this binding, so the layout's contentView must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  /**
   * Typed as the library class LQRRecyclerView, so the id must resolve to that class or a subclass
   * of it.
   */
  @NonNull
  public final LQRRecyclerView rlvSpecialSection;

  @NonNull
  public final TextView tvAllSpecialSection;

  @NonNull
  public final TextView tvSpecialSectionTitle;

  /**
   * Private; reached only from bind after every view has been found non-null.
   */
  private RvItemConstraintNewsSpecialSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull LinearLayout llMainNavChannelTitle,
      @NonNull LQRRecyclerView rlvSpecialSection, @NonNull TextView tvAllSpecialSection,
      @NonNull TextView tvSpecialSectionTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.rlvSpecialSection = rlvSpecialSection;
    this.tvAllSpecialSection = tvAllSpecialSection;
    this.tvSpecialSectionTitle = tvSpecialSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsSpecialSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsSpecialSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment happens below. A true flag needs
    // a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_special_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsSpecialSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the throw with id set to the failed lookup. For example,
    // a missing rlv_special_section stops the sequence after four successful lookups.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_shadow;
      ImageView ivMainNewsChannelShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelShadow == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.rlv_special_section;
      // The cast is unchecked until runtime. A different view class under this id throws
      // ClassCastException instead of the missing-view error.
      LQRRecyclerView rlvSpecialSection = (LQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rlvSpecialSection == null) {
        break missingId;
      }

      id = R.id.tv_all_special_section;
      TextView tvAllSpecialSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllSpecialSection == null) {
        break missingId;
      }

      id = R.id.tv_special_section_title;
      TextView tvSpecialSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialSectionTitle == null) {
        break missingId;
      }

      // Runs only when all seven views were found. The root must be a ConstraintLayout even though
      // contentView is a LinearLayout.
      return new RvItemConstraintNewsSpecialSectionBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivMainNewsChannelShadow, llMainNavChannelTitle, rlvSpecialSection,
          tvAllSpecialSection, tvSpecialSectionTitle);
    }
    // Converts the failed numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
