/*
 * Builds Android status-bar notifications that follow an app-update download through its states,
 * reusing one cached builder per download URL so each event updates the same notification. `build`
 * picks the state from the event flag and hands the builder to a state helper. That helper sets
 * the text, the progress bar and a tap action that sends a broadcast limited to this app's
 * package. `build` then adds flags that control whether the user can clear the notification. The
 * deleted state cancels the notification by its configured id and returns null instead of a
 * notification.
 */
package io.library.android.appupdater.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;


import io.galvafen.library.rxdownload.entity.DownloadEvent;
import io.library.android.appupdater.R;
import io.library.android.appupdater.UpdateConfig;
import io.library.android.appupdater.download.DownloadUtil;

import java.util.HashMap;
import java.util.Map;

public class NotificationFactoryImpl implements NotificationFactory {
    /**
     * Cache of builders keyed by download URL; channel, icon and timestamp are set once at
     * creation, while each state helper overwrites text, progress and tap intent on the shared
     * builder.
     */
    private Map<String, NotificationCompat.Builder> map = new HashMap<>();
    private UpdateConfig updateConfig;
    private Context context;

    public NotificationFactoryImpl(Context context
            , UpdateConfig updateConfig){
        this.context = context;
        this.updateConfig = updateConfig;
    }

    /**
     * On Android 8.0 and later, registers the configured channel before the builder is made,
     * because a builder tied to a channel id that was never registered cannot post there.
     */
    private NotificationCompat.Builder createNotificationBuilder(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(updateConfig.getChannelId(), updateConfig.getChannelName()
                            , NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.enableVibration(updateConfig.isVibrate());
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Passing null sound and attributes mutes the channel; when sound is enabled the
            // channel keeps its default sound.
            if (!updateConfig.isSound()) {
                channel.setSound(null, null);
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context
                , updateConfig.getChannelId());

        // A configured icon of 0 means none was set, so the app's own icon resource is used; only
        // a negative lookup result leaves the small icon unset.
        if (updateConfig.getNotificationIcon() != 0) {
            builder.setSmallIcon(updateConfig.getNotificationIcon());
        } else {
            int iconId = getAppIconResId();
            if (iconId > -1) {
                builder.setSmallIcon(iconId);
            }
        }
        return builder.setContentTitle(updateConfig.getNotificationTitle())
                .setWhen(System.currentTimeMillis());
    }

    /**
     * Cancels by the configured notification id and returns null, so callers of `build` must
     * handle a null result for this state.
     */
    private Notification deleted(@NonNull Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(updateConfig.getNotificationId());
        return null;
    }

    private void dismissProgress(@NonNull NotificationCompat.Builder builder) {
        builder.setProgress(0, 0, false);
    }

    private NotificationCompat.Builder downloading(@NonNull NotificationCompat.Builder builder, @NonNull DownloadEvent event) {

        // Text is the loading string, a dash, then whatever `getPercent` returns.
        builder.setContentText(String.format("%s-%s"
                , context.getString(R.string.aupdate__download_app_loading)
                , event.getDownloadStatus().getPercent()));

        Intent nfyIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_PAUSED)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl());

        // Every state uses request code 0x10, but PendingIntent matching compares the action and
        // not extras, so each action gets its own PendingIntent. FLAG_UPDATE_CURRENT swaps in the
        // newest URL extras when the same action is reused.
        PendingIntent pausedPendingIntent = PendingIntent
                .getBroadcast(context
                        , 0x10
                        , nfyIntent
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pausedPendingIntent);

        // Chunked downloads have no known total, so the bar is indeterminate. Otherwise bytes are
        // cast to int: for example, 5,000,000 total and 1,250,000 downloaded fill a quarter of the
        // bar.
        if (event.getDownloadStatus().isChunked) {
            builder.setProgress(0, 0, true);
        } else {
            builder.setProgress((int) event.getDownloadStatus().getTotalSize()
                    , (int) event.getDownloadStatus().getDownloadSize()
                    , false);
        }
        return builder;
    }

    /**
     * Renders the drawable at its intrinsic size, using ARGB_8888 when it has any transparency and
     * the smaller RGB_565 when it is opaque; null input gives null.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight
                , drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    private NotificationCompat.Builder failed(@NonNull NotificationCompat.Builder builder) {
        builder.setContentText(context.getString(R.string.aupdate__download_app_failed));

        // The failure broadcast carries both URL and file name so the receiver knows which
        // download to act on.
        Intent nfyIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_FAILED)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl())
                .putExtra("fileName", updateConfig.getFilename());

        PendingIntent failedPendingIntent = PendingIntent
                .getBroadcast(context
                        , 0x10
                        , nfyIntent
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(failedPendingIntent);

        // Clears the bar left over from the downloading state.
        dismissProgress(builder);
        return builder;
    }

    /**
     * Lazily creates and caches the builder. The title is reapplied on every call, so a changed
     * configured title shows on the next update.
     */
    @NonNull
    private NotificationCompat.Builder get(@NonNull String url, @NonNull Context context) {
        NotificationCompat.Builder builder = map.get(url);
        if (builder == null) {
            builder = createNotificationBuilder(context);
            map.put(url, builder);
        }

        return builder.setContentTitle(updateConfig.getNotificationTitle());
    }

    /**
     * Loads the app's icon drawable; an empty package name or a failed package lookup yields null.
     */
    private Drawable getAppIcon() {
        String pkName = context.getPackageName();
        if (TextUtils.isEmpty(pkName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo appInfo = pm.getPackageInfo(pkName, 0);
            return appInfo != null ? appInfo.applicationInfo.loadIcon(pm) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 when there is no context, -1 when the package lookup fails, and otherwise the
     * application's icon resource id.
     */
    private int getAppIconResId() {
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo = null;
        try {
            appInfo = pm.getPackageInfo(context.getPackageName(), 0);

            return appInfo != null ? appInfo.applicationInfo.icon : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private NotificationCompat.Builder succeed(@NonNull NotificationCompat.Builder builder) {
        builder.setContentText(context.getString(R.string.aupdate__download_app_complete));
        // The `isInstallApk` extra passes the configured install choice to the completion
        // receiver.
        Intent nfyIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_INSTALLED)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl())
                .putExtra("isInstallApk", updateConfig.isInstallApk());

        PendingIntent completedPendingIntent = PendingIntent.getBroadcast(context
                , 0x10
                , nfyIntent
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(completedPendingIntent);

        dismissProgress(builder);
        return builder;
    }

    private NotificationCompat.Builder suspend(@NonNull NotificationCompat.Builder builder) {
        builder.setContentText(context.getString(R.string.aupdate__download_app_paused));
        // Tapping a paused notification sends the start action with URL and file name, so the
        // receiver can resume the same download.
        Intent startIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_START)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl())
                .putExtra("fileName", updateConfig.getFilename());

        PendingIntent startPendingIntent = PendingIntent.getBroadcast(context
                , 0x10
                , startIntent
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(startPendingIntent);

        dismissProgress(builder);
        return builder;
    }

    private NotificationCompat.Builder waiting(@NonNull NotificationCompat.Builder builder) {
        builder.setContentText(context.getString(R.string.aupdate__download_app_waiting));
        // Waiting has no progress yet, so the bar is indeterminate.
        builder.setProgress(0, 0, true);
        return builder;
    }

    /**
     * The `context` argument is used only to create the builder and to cancel. The state helpers
     * read the stored `context` field for strings and intents.
     */
    @Override
    public Notification build(@NonNull Context context, @NonNull DownloadEvent event) {
        NotificationCompat.Builder builder = get(updateConfig.getUrl(), context);
        switch (event.getFlag()) {
            case 9991: // waiting
                Notification waiting = waiting(builder).build();
                // NO_CLEAR keeps an active download from being swiped away. ONLY_ALERT_ONCE stops
                // sound and vibration from repeating on every refresh of the same notification.
                waiting.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
                return waiting;

            case 9992: // downloading
                Notification downloading = downloading(builder, event).build();
                downloading.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
                return downloading;

            case 9993: // paused
                Notification paused = suspend(builder).build();
                // Paused stays unclearable, but without ONLY_ALERT_ONCE it may alert again when
                // posted.
                paused.flags |= Notification.FLAG_NO_CLEAR;
                return paused;

            case 9995: // completed
                Notification completed = succeed(builder).build();
                // AUTO_CANCEL removes the finished notification once the user taps it.
                completed.flags |= Notification.FLAG_AUTO_CANCEL;
                return completed;

            case 9996: // failed
                Notification error = failed(builder).build();
                error.flags |= Notification.FLAG_AUTO_CANCEL;
                return error;

            case 9999: // deleted
                return deleted(context);
            default:
                // An unrecognised flag yields a blank Notification rather than null.
                return new Notification();
        }
    }
}
