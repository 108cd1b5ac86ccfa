/*
 * Binds a FrameLayout top view and one TouchableEffectTextView inside it, with the top view also
 * exposed as flvControlSalonVisibility. inflate creates the view and hands it to bind. bind casts
 * the top view, looks up the single child and throws if it is absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.TouchableEffectTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalonLayoutDocuemtnHeightControllViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flvControlSalonVisibility;

  @NonNull
  public final TouchableEffectTextView tvControlSalonVisibility;

  private SalonLayoutDocuemtnHeightControllViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flvControlSalonVisibility,
      @NonNull TouchableEffectTextView tvControlSalonVisibility) {
    this.rootView = rootView;
    this.flvControlSalonVisibility = flvControlSalonVisibility;
    this.tvControlSalonVisibility = tvControlSalonVisibility;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonLayoutDocuemtnHeightControllViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the view detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonLayoutDocuemtnHeightControllViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned value is the FrameLayout top view that bind
    // expects rather than the parent.
    View root = inflater.inflate(R.layout.salon_layout_docuemtn_height_controll_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonLayoutDocuemtnHeightControllViewBinding bind(@NonNull View rootView) {
    // The root view itself serves as flvControlSalonVisibility.
    int id;
    missingId: {
      // The cast precedes the lookup, so a non-FrameLayout top view fails with ClassCastException
      // before the child is searched for.
      FrameLayout flvControlSalonVisibility = (FrameLayout) rootView;

      // The only lookup, so the exception message can only name tv_control_salon_visibility. A
      // view of another class under this id throws ClassCastException on assignment.
      id = R.id.tv_control_salon_visibility;
      TouchableEffectTextView tvControlSalonVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvControlSalonVisibility == null) {
        break missingId;
      }

      // Both the root argument and flvControlSalonVisibility are the same FrameLayout instance.
      return new SalonLayoutDocuemtnHeightControllViewBinding((FrameLayout) rootView,
          flvControlSalonVisibility, tvControlSalonVisibility);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after the lookup returned null, with the message built from the id's resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
