/*
 * Maps language codes to label text and returns the text for the default locale's language, else
 * English, else an empty string; an empty language code skips the fallback.
 */
package com.landaria.config.entities;

import com.landaria.utils.UString;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocalizableLabel extends HashMap<String, String> {

  private final String DEFAULT_LOCALE = "en";

  public String getLocalizedLabel() {

    String country = Locale.getDefault().getLanguage().toLowerCase();

    if (!UString.stringExists(country)) { return ""; }

    String localized = getLabelForKey(country);

    if (localized == null) {
      localized = getLabelForKey(DEFAULT_LOCALE);
    }

    if (localized == null) { localized = ""; }

    return localized;
  }

  private String getLabelForKey(String key) {

    for (Map.Entry<String, String> entry : this.entrySet()) {

      if (entry == null || entry.getKey() == null) continue;

      // Keys are compared lowercased; the first match stops the search even with an empty value,
      // so keys differing only in case are skipped.
      if (entry.getKey().toLowerCase().equals(key)) {

        if (UString.stringExists(entry.getValue())) {

          return entry.getValue();
        }
        break;
      }
    }
    return null;
  }
}
