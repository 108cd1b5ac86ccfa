/*
 * Binds the activity_video_article layout: a root FrameLayout and nine children, which are a
 * FrameLayout, two ImageButtons, two ImageViews, three TextViews and a VideoView. inflate builds
 * the tree detached, optionally attaches it to parent, then calls bind. bind looks up each id in a
 * fixed order and either returns a binding with all nine fields set or throws, naming the first id
 * it could not find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityVideoArticleBinding implements ViewBinding {

  /**
   * The root FrameLayout is a different view from flyVideo, which is a separate FrameLayout looked
   * up under fly_video.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flyVideo;

  @NonNull
  public final ImageButton ibNavFavourite;

  @NonNull
  public final ImageButton ibNavShare;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvVideoByline;

  @NonNull
  public final TextView tvVideoHeadline;

  @NonNull
  public final TextView tvVideoLead;

  @NonNull
  public final VideoView vvVideo;

  private ActivityVideoArticleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flyVideo, @NonNull ImageButton ibNavFavourite,
      @NonNull ImageButton ibNavShare, @NonNull ImageView ivNavBack, @NonNull ImageView ivVideo,
      @NonNull TextView tvVideoByline, @NonNull TextView tvVideoHeadline,
      @NonNull TextView tvVideoLead, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.flyVideo = flyVideo;
    this.ibNavFavourite = ibNavFavourite;
    this.ibNavShare = ibNavShare;
    this.ivNavBack = ivNavBack;
    this.ivVideo = ivVideo;
    this.tvVideoByline = tvVideoByline;
    this.tvVideoHeadline = tvVideoHeadline;
    this.tvVideoLead = tvVideoLead;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, which bind needs; true would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_video_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoArticleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.fly_video;
      FrameLayout flyVideo = ViewBindings.findChildViewById(rootView, id);
      if (flyVideo == null) {
        break missingId;
      }

      id = R.id.ib_nav_favourite;
      ImageButton ibNavFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ibNavFavourite == null) {
        break missingId;
      }

      id = R.id.ib_nav_share;
      ImageButton ibNavShare = ViewBindings.findChildViewById(rootView, id);
      if (ibNavShare == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_byline;
      TextView tvVideoByline = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoByline == null) {
        break missingId;
      }

      id = R.id.tv_video_headline;
      TextView tvVideoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHeadline == null) {
        break missingId;
      }

      id = R.id.tv_video_lead;
      TextView tvVideoLead = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLead == null) {
        break missingId;
      }

      id = R.id.vv_video;
      // VideoView is the last lookup, so it is checked only once the other eight were found.
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all nine lookups
      // have succeeded.
      return new ActivityVideoArticleBinding((FrameLayout) rootView, flyVideo, ibNavFavourite,
          ibNavShare, ivNavBack, ivVideo, tvVideoByline, tvVideoHeadline, tvVideoLead, vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException carrying the id's resource name; if only the
    // last lookup fails, the name ends in id/vv_video.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
