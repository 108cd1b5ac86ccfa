/*
 * Gives typed access to a subscription list item: a LinearLayout root holding a CheckBox and a
 * TextView. inflate inflates rv_item_subscription_dissertation and passes it to bind, which
 * requires both children by id. If both are found it returns a binding; if either is absent it
 * throws a NullPointerException naming that id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemSubscriptionDissertationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed CheckBox even though its name starts with btn; bind casts the view found under this id
   * to CheckBox.
   */
  @NonNull
  public final CheckBox btnItemSubscriptionDissertationCheckbox;

  @NonNull
  public final TextView btnItemSubscriptionDissertationName;

  private RvItemSubscriptionDissertationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox btnItemSubscriptionDissertationCheckbox,
      @NonNull TextView btnItemSubscriptionDissertationName) {
    this.rootView = rootView;
    this.btnItemSubscriptionDissertationCheckbox = btnItemSubscriptionDissertationCheckbox;
    this.btnItemSubscriptionDissertationName = btnItemSubscriptionDissertationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSubscriptionDissertationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSubscriptionDissertationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the item root; attachToParent true then adds it here, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_subscription_dissertation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSubscriptionDissertationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views were missing the message would name
      // btn_item_subscription_dissertation_checkbox.
      id = R.id.btn_item_subscription_dissertation_checkbox;
      CheckBox btnItemSubscriptionDissertationCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (btnItemSubscriptionDissertationCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_item_subscription_dissertation_name;
      TextView btnItemSubscriptionDissertationName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnItemSubscriptionDissertationName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new RvItemSubscriptionDissertationBinding((LinearLayout) rootView,
          btnItemSubscriptionDissertationCheckbox, btnItemSubscriptionDissertationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind here instead of giving a null field to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
