/*
 * Binds the activity_main_material layout, a CoordinatorLayout root holding two required custom
 * views, and exposes them as final fields. Only bind constructs it, after both lookups succeed.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.bottombar.BottomBar;

import io.library.android.viewpager.ScrollControlViewPager;

public final class ActivityMainMaterialBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ScrollControlViewPager viewPager;

  private ActivityMainMaterialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomBar bottomBar, @NonNull ScrollControlViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the inflated root; attaching is left to
    // the check below, so the result is always the root.
    View root = inflater.inflate(R.layout.activity_main_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomBar is looked up before viewPager, so if both are absent the exception names
      // bottomBar.
      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ScrollControlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both views are non-null here; the root cast is the only remaining check and throws
      // ClassCastException for a root that is not a CoordinatorLayout.
      return new ActivityMainMaterialBinding((CoordinatorLayout) rootView, bottomBar, viewPager);
    }
    // Reached only through a break; getResourceName turns the int ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
