/*
 * A static helper: it fills the app name into a localized subject string and opens a mail to the
 * configured contact address with an empty body.
 */
package com.landaria.helpers;

import android.app.Activity;

import com.landaria.R;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.utils.UIntents;

public class HActivityAction {

    /**
     * Opens a mail to the app's contact address about the app failing to start.
     */
    public static void startSendEmail(Activity activity) {
        // A null activity produces no mail and no error.
        if (activity == null) {
            return;
        }
        String subject = activity.getString(R.string.config_unavailable_label_send_email_subject, activity.getString(R.string.app_name));
        UIntents.openEmail(activity, MConfigSingletonBase.getContactEmail(activity), subject, "", null);
    }
}
