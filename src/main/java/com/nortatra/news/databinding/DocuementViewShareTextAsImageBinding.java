/*
 * Binds the share-as-image layout, whose LinearLayout root doubles as the capture view exposed to
 * callers. bind looks up seven children in order and stops at the first absent one, throwing with
 * its resource name; otherwise every field is set. Two of the fields are typed only as View, so
 * for them bind checks presence but not class.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DocuementViewShareTextAsImageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivLogo;

  @NonNull public final ImageView ivQrcode;

  /**
   * Refers to the same object as rootView and getRoot(), not to a separate child.
   */
  @NonNull public final LinearLayout lvCaptureView;

  @NonNull public final TextView tvAppTitle;

  @NonNull public final TextView tvShareHeadline;

  @NonNull public final AppCompatTextView tvShareText;

  /**
   * Typed as plain View, so any widget under v_anchor is accepted and only its absence fails bind.
   * The same holds for vLine.
   */
  @NonNull public final View vAnchor;

  @NonNull public final View vLine;

  private DocuementViewShareTextAsImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivQrcode,
      @NonNull LinearLayout lvCaptureView, @NonNull TextView tvAppTitle,
      @NonNull TextView tvShareHeadline, @NonNull AppCompatTextView tvShareText,
      @NonNull View vAnchor, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivQrcode = ivQrcode;
    this.lvCaptureView = lvCaptureView;
    this.tvAppTitle = tvAppTitle;
    this.tvShareHeadline = tvShareHeadline;
    this.tvShareText = tvShareText;
    this.vAnchor = vAnchor;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewShareTextAsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewShareTextAsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is this layout's root, the one bind casts and
    // uses as the capture view.
    View root = inflater.inflate(R.layout.docuement_view_share_text_as_image, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewShareTextAsImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.iv_logo);
      if (ivLogo == null) {
        id = R.id.iv_logo;
        break missingId;
      }
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, R.id.iv_qrcode);
      if (ivQrcode == null) {
        id = R.id.iv_qrcode;
        break missingId;
      }
      // The capture view is the root layout itself.
      LinearLayout lvCaptureView = (LinearLayout) rootView;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, R.id.tv_app_title);
      if (tvAppTitle == null) {
        id = R.id.tv_app_title;
        break missingId;
      }
      TextView tvShareHeadline = ViewBindings.findChildViewById(rootView, R.id.tv_share_headline);
      if (tvShareHeadline == null) {
        id = R.id.tv_share_headline;
        break missingId;
      }
      // The view under tv_share_text must be an AppCompatTextView or a subclass; a plain TextView
      // there makes the assignment throw ClassCastException.
      AppCompatTextView tvShareText = ViewBindings.findChildViewById(rootView, R.id.tv_share_text);
      if (tvShareText == null) {
        id = R.id.tv_share_text;
        break missingId;
      }
      View vAnchor = ViewBindings.findChildViewById(rootView, R.id.v_anchor);
      if (vAnchor == null) {
        id = R.id.v_anchor;
        break missingId;
      }
      // Last check: a layout missing only v_line still gets through six lookups before failing on
      // this one.
      View vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        id = R.id.v_line;
        break missingId;
      }
      return new DocuementViewShareTextAsImageBinding((LinearLayout) rootView, ivLogo, ivQrcode,
          lvCaptureView, tvAppTitle, tvShareHeadline, tvShareText, vAnchor, vLine);
    }
    // id was set by whichever break fired, so the message names exactly one view, the first absent
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
