/*
 * Binds the voice item layout, resolving an author text view and a voice text view under its
 * LinearLayout root. bind returns them both or throws NullPointerException naming whichever is
 * absent first.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DocuementViewWidgetVoiceItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Set once from bind; the view under tv_author must be a TextView or a subclass.
   */
  @NonNull public final TextView tvAuthor;

  @NonNull public final TextView tvVoice;

  private DocuementViewWidgetVoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAuthor, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.tvAuthor = tvAuthor;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the item is inflated without container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docuement_view_widget_voice_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetVoiceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, R.id.tv_author);
      if (tvAuthor == null) {
        id = R.id.tv_author;
        break missingId;
      }
      // If both views are absent, tv_author's break fires first, so tv_voice is reported only when
      // it alone is missing.
      TextView tvVoice = ViewBindings.findChildViewById(rootView, R.id.tv_voice);
      if (tvVoice == null) {
        id = R.id.tv_voice;
        break missingId;
      }
      // The cast throws ClassCastException if the item's root is not a LinearLayout.
      return new DocuementViewWidgetVoiceItemBinding((LinearLayout) rootView, tvAuthor, tvVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
