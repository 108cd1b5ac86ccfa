/*
 * Gives typed access to one search result list item with a LinearLayout root. inflate inflates
 * rv_item_search and hands the view to bind, which finds the channel layout, headline, lead text
 * and divider by id, in that order. If all four are present it returns a binding holding them;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutChannels;

  @NonNull
  public final TextView tvNewsHeadline;

  @NonNull
  public final TextView tvNewsLead;

  @NonNull
  public final View vSearchDivider;

  private RvItemSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutChannels,
      @NonNull TextView tvNewsHeadline, @NonNull TextView tvNewsLead,
      @NonNull View vSearchDivider) {
    this.rootView = rootView;
    this.layoutChannels = layoutChannels;
    this.tvNewsHeadline = tvNewsHeadline;
    this.tvNewsLead = tvNewsLead;
    this.vSearchDivider = vSearchDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate returns the item root and not the parent; the parent
    // only supplies layout params, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.rv_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that just failed, for
    // example R.id.tv_news_lead if the headline was found but the lead was not.
    missingId: {
      id = R.id.layout_channels;
      LinearLayout layoutChannels = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChannels == null) {
        break missingId;
      }

      id = R.id.tv_news_headline;
      TextView tvNewsHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewsHeadline == null) {
        break missingId;
      }

      id = R.id.tv_news_lead;
      TextView tvNewsLead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLead == null) {
        break missingId;
      }

      id = R.id.v_search_divider;
      // The divider is looked up as a plain View, so no cast is made and any view type under this
      // id is accepted.
      View vSearchDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSearchDivider == null) {
        break missingId;
      }

      return new RvItemSearchBinding((LinearLayout) rootView, layoutChannels, tvNewsHeadline,
          tvNewsLead, vSearchDivider);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
