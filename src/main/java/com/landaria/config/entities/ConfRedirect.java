/*
 * Holds the redirect item list read from JSON; validateFields replaces a missing list with an
 * empty one so it is never null.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfRedirect extends ConfBase {

  @SerializedName("Redirect_Items") public ArrayList<ConfRedirectItem> items;

  @Override public void validateFields() {
    if (items == null) {
      items = new ArrayList<>();
    } else {
      items = (ArrayList<ConfRedirectItem>) AppConfig.configure(items);
    }
  }
}
