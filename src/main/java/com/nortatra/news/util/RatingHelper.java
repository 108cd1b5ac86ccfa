/*
 * Decides when the rating prompt is due from two yyyy-MM-dd strings kept in AppPreference, and
 * stores the next due date.
 */
package com.nortatra.news.util;

import android.text.TextUtils;

import com.nortatra.news.app.AppPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RatingHelper {

  private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  public static boolean ifShowRating() {
    try {
      // next date rating
      if (TextUtils.isEmpty(AppPreference.getNextRatingDate())) {
        // With no stored next date, the install date decides. It parses to midnight, so adding one
        // day makes the prompt due any time after midnight of the following day; an empty install
        // date as well gives false.
        if (!TextUtils.isEmpty(AppPreference.getAppInstallDate())) {
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(simpleDateFormat.parse(AppPreference.getAppInstallDate()));
          calendar.add(Calendar.DAY_OF_MONTH, 1);
          if (new Date().after(calendar.getTime())) {
            return true;
          }
        }
      } else {
        if (new Date().after(simpleDateFormat.parse(AppPreference.getNextRatingDate()))) {
          return true;
        }
      }
    } catch (ParseException e) {
      // An unparsable stored date is logged and the method falls through to false.
      e.printStackTrace();
    }

    return false;

  }


  public static void setNextRatingDate(int day) {
    Calendar calendar = Calendar.getInstance();
    // Calendar.add rolls over month and year boundaries. Only the date part is stored, so
    // setNextRatingDate(0) stores today and ifShowRating returns true for the rest of that day.
    calendar.add(Calendar.DAY_OF_MONTH, day);
    AppPreference.setNextRatingDate(simpleDateFormat.format(calendar.getTime()));
  }
}
