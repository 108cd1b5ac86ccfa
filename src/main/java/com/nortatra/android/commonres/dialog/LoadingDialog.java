/*
 * Keeps at most one loading dialog in a static field. show first dismisses whatever is showing,
 * then builds a spinner, with the message under it when non-empty, in a non-cancellable dialog
 * with a transparent window, and stores it. dismiss closes it and clears the field.
 */
package com.nortatra.android.commonres.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.android.commonsdk.dialog.SpinView;

/**
 * One loading dialog at a time: a spinner with an optional message over the given activity.
 */
public class LoadingDialog {

    private static Dialog sDialog;

    public static void show(Activity activity, String msg) {
        // Runs before the activity check, so a call with a null or finishing activity still closes
        // the previous dialog and leaves none.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new SpinView(activity));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(activity);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // Back presses and outside taps do not close it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        sDialog = dialog;
    }

    public static void dismiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
