/*
 * Binds the voice widget layout. bind resolves a root container, an item layout and a title text
 * view beneath the LinearLayout root, and either returns them all or throws NullPointerException
 * naming the first one absent. Two of the looked-up ids are written in camelCase, and the error
 * message reports them under that exact name.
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

public final class DocuementViewWidgetVoiceBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout figureWidgetVoiceRoot;

  @NonNull public final LinearLayout lvVoiceItem;

  @NonNull public final TextView tvVoiceTitle;

  private DocuementViewWidgetVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout figureWidgetVoiceRoot, @NonNull LinearLayout lvVoiceItem,
      @NonNull TextView tvVoiceTitle) {
    this.rootView = rootView;
    this.figureWidgetVoiceRoot = figureWidgetVoiceRoot;
    this.lvVoiceItem = lvVoiceItem;
    this.tvVoiceTitle = tvVoiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewWidgetVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewWidgetVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns this layout's own root for bind.
    View root = inflater.inflate(R.layout.docuement_view_widget_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewWidgetVoiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      LinearLayout figureWidgetVoiceRoot = ViewBindings.findChildViewById(rootView, R.id.figure_widget_voice_root);
      if (figureWidgetVoiceRoot == null) {
        id = R.id.figure_widget_voice_root;
        break missingId;
      }
      // Reached only if figure_widget_voice_root was found. If this view is absent, it is reported
      // as lvVoiceItem, the id's name as written.
      LinearLayout lvVoiceItem = ViewBindings.findChildViewById(rootView, R.id.lvVoiceItem);
      if (lvVoiceItem == null) {
        id = R.id.lvVoiceItem;
        break missingId;
      }
      TextView tvVoiceTitle = ViewBindings.findChildViewById(rootView, R.id.tvVoiceTitle);
      if (tvVoiceTitle == null) {
        id = R.id.tvVoiceTitle;
        break missingId;
      }
      // Reached only when all three lookups succeed; the root cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new DocuementViewWidgetVoiceBinding((LinearLayout) rootView, figureWidgetVoiceRoot,
          lvVoiceItem, tvVoiceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view never yields a binding with a null field; that case always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
