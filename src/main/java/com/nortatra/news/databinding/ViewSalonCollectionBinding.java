/*
 * Binds the salon collection layout: a LinearLayout root holding a lead block, a flexbox of tags,
 * and text views for headline, lead, kicker, host name and deadline. inflate builds the tree and
 * hands its root to bind. bind resolves seven children in a fixed order and builds the binding
 * only when every one is found; otherwise it throws with the first id it could not find.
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

import com.google.android.flexbox.FlexboxLayout;
import com.nortatra.news.R;
import com.nortatra.news.ui.widget.AlignTextView;

public final class ViewSalonCollectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llyLead;

  public final FlexboxLayout tagsFlexLayout;

  public final TextView tvDeadline;

  /**
   * AlignTextView is an app widget, so the view under R.id.tv_headline must be of that class; the
   * same holds for tvLead.
   */
  public final AlignTextView tvHeadline;

  public final TextView tvHostName;

  public final TextView tvKick;

  public final AlignTextView tvLead;

  private ViewSalonCollectionBinding(final LinearLayout rootView, final LinearLayout llyLead,
      final FlexboxLayout tagsFlexLayout, final TextView tvDeadline,
      final AlignTextView tvHeadline, final TextView tvHostName, final TextView tvKick,
      final AlignTextView tvLead) {
    this.rootView = rootView;
    this.llyLead = llyLead;
    this.tagsFlexLayout = tagsFlexLayout;
    this.tvDeadline = tvDeadline;
    this.tvHeadline = tvHeadline;
    this.tvHostName = tvHostName;
    this.tvKick = tvKick;
    this.tvLead = tvLead;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewSalonCollectionBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    // Lookups stop at the first miss. For example, if the first five views are found but tv_kick
    // is not, id holds R.id.tv_kick when the block exits, the message names tv_kick, and tv_lead
    // is never searched.
    missingId: {
      id = R.id.lly_lead;
      LinearLayout llyLead = ViewBindings.findChildViewById(rootView, id);
      if (llyLead == null) {
        break missingId;
      }

      id = R.id.tagsFlexLayout;
      // findChildViewById is generic, so the result is cast to FlexboxLayout on assignment; a view
      // of another type under this id throws ClassCastException instead of being reported as
      // missing.
      FlexboxLayout tagsFlexLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlexLayout == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      // Declared as AlignTextView, not TextView, so a plain TextView under this id fails the cast
      // on assignment.
      AlignTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tv_host_name;
      TextView tvHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvHostName == null) {
        break missingId;
      }

      id = R.id.tv_kick;
      TextView tvKick = ViewBindings.findChildViewById(rootView, id);
      if (tvKick == null) {
        break missingId;
      }

      id = R.id.tv_lead;
      AlignTextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass; a root that is not a LinearLayout then
      // throws ClassCastException.
      return new ViewSalonCollectionBinding((LinearLayout) rootView, llyLead, tagsFlexLayout,
          tvDeadline, tvHeadline, tvHostName, tvKick, tvLead);
    }
    // getResourceName turns the last id tried into a name of the form package:id/tv_kick for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewSalonCollectionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewSalonCollectionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the return value as the layout's own root rather than parent, which bind needs.
    // When attachToParent is true, the addView below attaches the root and needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.view_salon_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
