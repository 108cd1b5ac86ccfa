/*
 * Binds the album-scroller layout. inflate builds the view tree and bind resolves its four
 * children, including an AbHorizontalScrollView, under the LinearLayout root. bind fails fast on
 * the first absent child, so a returned binding has every field set.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.AbHorizontalScrollView;

public final class DocuementViewScrollviewAlbumBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Holds whatever bind found under hsv_album. That view must be an AbHorizontalScrollView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull public final AbHorizontalScrollView hsvAlbum;

  @NonNull public final LinearLayout llyAlbum;

  @NonNull public final RelativeLayout rvSectionAlbumRoot;

  @NonNull public final TextView tvText;

  private DocuementViewScrollviewAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull AbHorizontalScrollView hsvAlbum, @NonNull LinearLayout llyAlbum,
      @NonNull RelativeLayout rvSectionAlbumRoot, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.hsvAlbum = hsvAlbum;
    this.llyAlbum = llyAlbum;
    this.rvSectionAlbumRoot = rvSectionAlbumRoot;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocuementViewScrollviewAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached view whose root layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocuementViewScrollviewAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docuement_view_scrollview_album, parent, false);
    // Attachment is done here rather than by the inflater, which would otherwise return the parent
    // instead of the layout's root and make bind cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocuementViewScrollviewAlbumBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      AbHorizontalScrollView hsvAlbum = ViewBindings.findChildViewById(rootView, R.id.hsv_album);
      if (hsvAlbum == null) {
        id = R.id.hsv_album;
        break missingId;
      }
      LinearLayout llyAlbum = ViewBindings.findChildViewById(rootView, R.id.lly_album);
      if (llyAlbum == null) {
        id = R.id.lly_album;
        break missingId;
      }
      // If this view is missing, the earlier hsv_album and lly_album lookups have already
      // succeeded, yet no binding is returned and the exception names rv_section_album_root.
      RelativeLayout rvSectionAlbumRoot = ViewBindings.findChildViewById(rootView, R.id.rv_section_album_root);
      if (rvSectionAlbumRoot == null) {
        id = R.id.rv_section_album_root;
        break missingId;
      }
      TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      // Only reached once all four lookups returned non-null. The root cast throws
      // ClassCastException when the inflated root is not a LinearLayout.
      return new DocuementViewScrollviewAlbumBinding((LinearLayout) rootView, hsvAlbum, llyAlbum,
          rvSectionAlbumRoot, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name, never as a null
    // field on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
