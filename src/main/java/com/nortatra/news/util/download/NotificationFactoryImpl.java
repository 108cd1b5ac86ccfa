/*
 * Builds the status-bar notification for one download, identified by the download link given to
 * the constructor. build turns the event's flag into one of the state methods, such as waiting,
 * downloading, paused, failed or done. Each state method edits a single cached builder, setting
 * its text, progress bar and a tap broadcast. build then adds the state's Notification flags.
 * Because the builder is reused, the icons, title and timestamp from its creation persist, and so
 * does any setting a later state does not overwrite. The delete flag cancels the posted
 * notification instead of building one.
 */
package com.nortatra.news.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.nortatra.news.R;

import java.util.HashMap;

import zlc.season.rxdownload2.entity.DownloadEvent;

public class NotificationFactoryImpl implements NotificationFactory {


    private String notificationTitle;
    private Context context;
    /**
     * Builders are cached by link. build always passes the downloadLink field, so one instance
     * holds at most one entry. Later events reuse and mutate that same builder.
     */
    private HashMap<String, NotificationCompat.Builder> map = new HashMap<>();
    /**
     * The link is the cache key, an extra in every tap broadcast, and, through hashCode, the
     * notification id that deleted cancels.
     */
    private String downloadLink; // downloadLink as key
    /**
     * Only the paused and failed tap broadcasts carry the apkName.
     */
    private String apkName;

    public NotificationFactoryImpl(Context context, String notificationTitle, String downloadLink, String apkName) {
        this.context = context;
        this.notificationTitle = notificationTitle;
        this.downloadLink = downloadLink;
        this.apkName = apkName;
    }

    @Override
    public Notification build(Context context, DownloadEvent event) {
        // This context is used only when the builder is first created. The state methods read the
        // constructor's context.
        NotificationCompat.Builder builder = get(downloadLink, context);
        Notification notification;

        // 9991 maps to waiting, 9992 to downloading, 9993 to suspend, 9995 to succeed, 9996 to
        // failed and 9999 to deleted. Any other flag yields a bare new Notification.
        switch (event.getFlag()) {
            case 9991:
                notification = waiting(builder).build();
                break;
            case 9993:
                notification = suspend(builder).build();
                // Flags go on the built Notification, not the builder, so they do not leak into
                // the next state's notification. FLAG_NO_CLEAR keeps the paused notification
                // through a clear-all.
                notification.flags |= Notification.FLAG_NO_CLEAR;
                break;
            case 9992:
                notification = downloading(builder, event).build();
                // FLAG_ONGOING_EVENT keeps the user from dismissing it while bytes are arriving.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                break;
            case 9996:
                notification = failed(builder).build();
                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                break;
            case 9995:
                notification = succeed(builder).build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                break;
            case 9999:
                // deleted cancels the notification whose id is downloadLink.hashCode() and yields
                // null for this flag.
                notification = deleted(context);
                break;
            default:
                notification = new Notification();
                break;
        }

        return notification;
    }

    private NotificationCompat.Builder suspend(NotificationCompat.Builder builder) {
        // A tap on the paused notification broadcasts the start action inside this app's package.
        // All states use request code 16, but their PendingIntents differ by action.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE fixes
        // its contents for the receiver.
        builder.setContentText(context.getString(R.string.download_app_paused))
                .setContentIntent(PendingIntent.getBroadcast(context, 16,
                        new Intent().setAction("action_download_app_start")
                                .setPackage(context.getPackageName())
                                .putExtra("downloadLink", downloadLink)
                                .putExtra("apkName", apkName),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Clears the progress bar left over from the downloading state.
        dismissProgress(builder);
        return builder;
    }

    private NotificationCompat.Builder succeed(NotificationCompat.Builder builder) {
        // The completion tap broadcasts the installed action with only the link.
        builder.setContentText(context.getString(R.string.download_app_complete))
                .setContentIntent(PendingIntent.getBroadcast(context, 16,
                        new Intent().setAction("action_download_app_installed")
                                .setPackage(context.getPackageName())
                                .putExtra("downloadLink", downloadLink),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        dismissProgress(builder);
        return builder;
    }


    private NotificationCompat.Builder downloading(NotificationCompat.Builder builder,
                                                   DownloadEvent event) {
        // While downloading, a tap broadcasts the paused action for this link.
        builder.setContentText(context.getString(R.string.download_app_loading))
                .setContentIntent(PendingIntent.getBroadcast(context, 16,
                        new Intent().setAction("action_download_app_paused")
                                .setPackage(context.getPackageName())
                                .putExtra("downloadLink", downloadLink),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // A chunked status gives an indeterminate bar. Otherwise max is the total size and
        // progress is the bytes so far: a total of 2,000,000 with 500,000 downloaded shows a
        // quarter-full bar.
        if (event.getDownloadStatus().isChunked) {
            builder.setProgress(0, 0, true);
        } else {
            builder.setProgress((int) event.getDownloadStatus().getTotalSize(),
                    (int) event.getDownloadStatus().getDownloadSize(), false);
        }

        return builder;
    }

    private NotificationCompat.Builder failed(NotificationCompat.Builder builder) {
        // The failure tap broadcasts the failed action with the link and apkName.
        builder.setContentText(context.getString(R.string.download_app_failed))
                .setContentIntent(PendingIntent.getBroadcast(context, 16,
                        new Intent().setAction("action_download_app_failed")
                                .setPackage(context.getPackageName())
                                .putExtra("downloadLink", downloadLink)
                                .putExtra("apkName", apkName),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        dismissProgress(builder);
        return builder;
    }

    private NotificationCompat.Builder waiting(NotificationCompat.Builder builder) {
        // No content intent is set here, so a reused builder keeps whatever tap broadcast an
        // earlier state gave it.
        builder.setContentText(context.getString(R.string.download_app_waiting));
        builder.setProgress(0, 0, true);
        return builder;
    }

    private Notification deleted(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(downloadLink.hashCode());
        return null;
    }

    private void dismissProgress(NotificationCompat.Builder builder) {
        // A zero max with indeterminate false removes the progress bar from the notification.
        builder.setProgress(0, 0, false);
    }

    /**
     * Returns the cached builder, or creates and caches one. The title is reapplied on every call.
     */
    private NotificationCompat.Builder get(String downloadLink, Context context) {
        NotificationCompat.Builder builder = map.get(downloadLink);
        if (builder == null) {
            builder = createNotificationBuilder(context);
            map.put(downloadLink, builder);
        }
        return builder.setContentTitle(notificationTitle);
    }

    private NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder builder;
        // On Android 8 and later, the notification shows only if a channel with this id has been
        // registered.
        builder = new NotificationCompat.Builder(context,"beldarix_download");

        builder.setLargeIcon(getLargeLauncherIcon(context));

        // From API 21 the white icon variant is used, since the status bar draws small icons as
        // alpha masks.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.drawable.jpush_notification_icon_white);
        } else {
            builder.setSmallIcon(R.drawable.ic_notification_small_icon);
        }
        return builder
                .setTicker("iFund..")
                .setContentTitle(notificationTitle)
                .setWhen(System.currentTimeMillis());
    }

    private Bitmap getLargeLauncherIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    }

}
