/*
 * Gives typed access to the homepage salon layout. Its RelativeLayout root is also exposed through
 * its own ID name and holds a logo, a title, a title bar and a pull-to-refresh list. inflate
 * builds the tree from R.layout.fragment_homepage_salon and always finishes in bind. bind casts
 * the root, then checks five required descendants in order, and throws a NullPointerException
 * naming the first missing ID.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomepageSalonBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Refers to the same instance as rootView, because the root view itself carries this ID.
   */
  public final RelativeLayout activityComment;

  public final ImageView ibSalonNavLogo;

  public final PtrClassicFrameLayout ptrSalonList;

  public final RecyclerView rvSalonList;

  public final RelativeLayout titleBar;

  public final TextView tvSalonListTitle;

  private FragmentHomepageSalonBinding(RelativeLayout rootView, RelativeLayout activityComment,
      ImageView ibSalonNavLogo, PtrClassicFrameLayout ptrSalonList, RecyclerView rvSalonList,
      RelativeLayout titleBar, TextView tvSalonListTitle) {
    this.rootView = rootView;
    this.activityComment = activityComment;
    this.ibSalonNavLogo = ibSalonNavLogo;
    this.ptrSalonList = ptrSalonList;
    this.rvSalonList = rvSalonList;
    this.titleBar = titleBar;
    this.tvSalonListTitle = tvSalonListTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root cannot be found by ID here, because ViewBindings.findChildViewById searches only the
   * children of the view. It is taken directly by cast instead.
   */
  public static FragmentHomepageSalonBinding bind(View view) {
    // The cast runs before any lookup. A non-RelativeLayout root throws ClassCastException before
    // a missing child could be reported.
    RelativeLayout activityComment = (RelativeLayout) view;
    int id;
    // Each null result breaks out and skips the constructor. For example, if ptr_salon_list and
    // tv_salon_list_title are both missing, only ptr_salon_list is reported, since it is checked
    // first.
    missingId: {
      id = R.id.ib_salon_nav_logo;
      ImageView ibSalonNavLogo = ViewBindings.findChildViewById(view, id);
      if (ibSalonNavLogo == null) {
        break missingId;
      }

      id = R.id.ptr_salon_list;
      PtrClassicFrameLayout ptrSalonList = ViewBindings.findChildViewById(view, id);
      if (ptrSalonList == null) {
        break missingId;
      }

      id = R.id.rv_salon_list;
      RecyclerView rvSalonList = ViewBindings.findChildViewById(view, id);
      if (rvSalonList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_salon_list_title;
      TextView tvSalonListTitle = ViewBindings.findChildViewById(view, id);
      if (tvSalonListTitle == null) {
        break missingId;
      }

      // activityComment fills both the rootView and the activityComment parameters, which makes
      // the two fields aliases of one view.
      return new FragmentHomepageSalonBinding(activityComment, activityComment, ibSalonNavLogo,
          ptrSalonList, rvSalonList, titleBar, tvSalonListTitle);
    }
    // Converts the failing numeric ID into its full package:id/entry name for the exception
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentHomepageSalonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomepageSalonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the root gets layout params; attaching is done separately
    // afterwards. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_homepage_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
