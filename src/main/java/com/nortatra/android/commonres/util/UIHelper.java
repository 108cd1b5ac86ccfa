/*
 * Short toasts from a string resource or text, and showing or hiding the single loading dialog
 * kept by LoadingDialog.
 */
package com.nortatra.android.commonres.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nortatra.android.commonres.dialog.LoadingDialog;

public class UIHelper {

    public static void toastMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoading(Activity activity, String message) {
        // Replaces any loading dialog already shown; shows nothing new when the activity is null
        // or finishing.
        LoadingDialog.show(activity, message);
    }

    public static void hideLoading() {
        LoadingDialog.dismiss();
    }
}
