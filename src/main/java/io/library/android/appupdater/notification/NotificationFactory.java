/*
 * Turns a download event into the Notification to post, or null when nothing should be posted.
 */
package io.library.android.appupdater.notification;

import android.app.Notification;
import android.content.Context;

import io.galvafen.library.rxdownload.entity.DownloadEvent;

public interface NotificationFactory {

    Notification build(Context context, DownloadEvent event);
}
