/*
 * Login gate for actions that need a signed-in user. When the user is already logged in, show
 * returns false and shows nothing. Otherwise it shows an alert and returns true; the positive
 * button opens the login page with the optional target intent attached under "param_to_activity".
 */
package com.nortatra.news.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;

public class LoginDialog {

    /**
     * Passes a null target, so the login page receives a null "param_to_activity" extra.
     */
    public static boolean show(Context activity) {
        return show(activity, null);
    }

    public static boolean show(final Context activity, final Intent target) {
        if (AppContext.getInstance().isLogined()) {
            return false;
        }

        String message = activity.getString(R.string.please_login_first);
        String loginNow = activity.getString(R.string.login_now);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(loginNow, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(activity)
                                .putExtra("param_to_activity", target));
                    }

                })
                .create().show();

        // True means the prompt was shown, not that login happened; callers can use it to stop the
        // action they were about to take.
        return true;
    }
}
