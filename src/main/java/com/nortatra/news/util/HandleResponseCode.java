/*
 * Turns an HttpError's code into a user-facing toast. Known code strings map to string resources,
 * and any other non-empty code shows the error's own message instead. The boolean result only
 * reports whether the code was one of the mapped ones.
 */
package com.nortatra.news.util;

import android.text.TextUtils;

import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.entity.https.HttpError;

public class HandleResponseCode {
  public static boolean dealWithServerError(HttpError httpError) {
    if (httpError == null) {
      return false;
    }

    // A null error or an empty code returns false and shows no toast at all.
    if (TextUtils.isEmpty(httpError.getCode())) {
      return false;
    }

    boolean hasHandle = false;
    int errorId = -1;
    // Each case sets errorId and hasHandle together, so hasHandle is true exactly when errorId has
    // left its -1 sentinel.
    switch (String.valueOf(httpError.getCode())) {
      case "100":
        errorId = R.string.timeout_error;
        hasHandle = true;
        break;
      case "0":
        hasHandle = true;
        errorId = R.string.default_error;
        break;
      case "6":
        hasHandle = true;
        errorId = R.string.parse_error;
        break;
      case "4":
        hasHandle = true;
        errorId = R.string.server_error;
        break;
      case "1011":
        hasHandle = true;
        errorId = R.string.toast_invalid_token;
        break;
      case "1017":
        hasHandle = true;
        errorId = R.string.error_1017;
        break;
      case "1018":
        hasHandle = true;
        errorId = R.string.error_1018;
        break;
      case "1027":
        hasHandle = true;
        errorId = R.string.toast_salon_discussion_comment_like_again;
        break;
      case "1028":
        hasHandle = true;
        errorId = R.string.toast_length_limit_add_salon_comment;
        break;
      case "1111":
        hasHandle = true;
        errorId = R.string.error_1111;
        break;
    }
    // unknown code: show the server's own message
    if (errorId == -1) {
      MainLooper.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ToastHelper.toastMessage(httpError.getMessage());
        }
      });
    }

    if (errorId > -1) {
      // The copy is needed because the anonymous Runnable can only capture effectively final
      // locals, and errorId is reassigned in the switch.
      final int finalErrorId = errorId;
      MainLooper.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ToastHelper.toastMessage(finalErrorId);
        }
      });
    }

    // For example, code "1017" toasts R.string.error_1017 and returns true, while code "999"
    // toasts the server message and returns false.
    return hasHandle;
  }
}
