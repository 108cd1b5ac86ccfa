/*
 * Holds the rules read from Internal_External_Rules; validateFields swaps a missing list for an
 * empty one, so callers never get null.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfRegexIE extends ConfBase {

  @SerializedName("Internal_External_Rules") public ArrayList<ConfRegexIEItem> rules;

  @Override public void validateFields() {
    if (rules == null) {
      rules = new ArrayList<>();
    } else {
      rules = (ArrayList<ConfRegexIEItem>) AppConfig.configure(rules);
    }
  }
}
