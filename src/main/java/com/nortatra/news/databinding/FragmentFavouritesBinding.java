/*
 * Gives typed access to the favourites layout: a LinearLayout root holding a delete button, an
 * empty-state view, a pull-to-refresh container and a RecyclerView. A caller either hands an
 * already inflated view to bind, or calls inflate, which inflates R.layout.fragment_favourites and
 * then passes the result to bind. bind checks each required child in a fixed order and stops at
 * the first one it cannot find, so an instance exists only when all four children were found.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;
import com.nortatra.news.ui.widget.common.CommonEmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFavouritesBinding implements ViewBinding {
  /**
   * The same object as the view given to bind, cast to LinearLayout; getRoot hands it back.
   */
  private final LinearLayout rootView;

  public final Button btnDelete;

  public final CommonEmptyView favouriteEmptyView;

  public final PtrClassicFrameLayout ptrFavourite;

  public final RecyclerView rvFavourite;

  private FragmentFavouritesBinding(LinearLayout rootView, Button btnDelete,
      CommonEmptyView favouriteEmptyView, PtrClassicFrameLayout ptrFavourite,
      RecyclerView rvFavourite) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.favouriteEmptyView = favouriteEmptyView;
    this.ptrFavourite = ptrFavourite;
    this.rvFavourite = rvFavourite;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFavouritesBinding bind(View view) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call. id
    // still holds the ID that failed, so the code after the block can name the missing child.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(view, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.favouriteEmptyView;
      CommonEmptyView favouriteEmptyView = ViewBindings.findChildViewById(view, id);
      if (favouriteEmptyView == null) {
        break missingId;
      }

      id = R.id.ptr_favourite;
      PtrClassicFrameLayout ptrFavourite = ViewBindings.findChildViewById(view, id);
      if (ptrFavourite == null) {
        break missingId;
      }

      id = R.id.rv_favourite;
      RecyclerView rvFavourite = ViewBindings.findChildViewById(view, id);
      if (rvFavourite == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new FragmentFavouritesBinding((LinearLayout) view, btnDelete, favouriteEmptyView,
          ptrFavourite, rvFavourite);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentFavouritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFavouritesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against the parent without attaching it, so the root still gets
    // layout params from the parent. Attaching is then done here, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
