/*
 * Builds the notification for one download event; a null result makes DownloadUtil skip that
 * update.
 */
package com.nortatra.news.util.download;

import android.app.Notification;
import android.content.Context;

import zlc.season.rxdownload2.entity.DownloadEvent;

public interface NotificationFactory {
    Notification build(Context context, DownloadEvent event);
}
