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
import androidx.core.app.l_2;

import com.google.android.gms.ads.internal.util.j_2;
import com.readystatesoftware.chuck.internal.support.a_2;

import io.galvafen.library.rxdownload.entity.DownloadEvent;
import io.library.android.appupdater.R;
import io.library.android.appupdater.UpdateConfig;
import io.library.android.appupdater.download.DownloadUtil;

import java.util.HashMap;
import java.util.Map;

public class NotificationFactoryImpl implements NotificationFactory {
    private Map<String, l_2.e_2> map = new HashMap<>();
    private UpdateConfig updateConfig;
    private Context context;

    public NotificationFactoryImpl(Context context
            , UpdateConfig updateConfig){
        this.context = context;
        this.updateConfig = updateConfig;
    }

    private l_2.e_2 createNotificationBuilder(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            a_2.a();
            NotificationChannel channel = j_2
                    .a(updateConfig.getChannelId(), updateConfig.getChannelName()
                            , NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.enableVibration(updateConfig.isVibrate());
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (!updateConfig.isSound()) {
                channel.setSound(null, null);
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        l_2.e_2 builder = new l_2.e_2(context
                , updateConfig.getChannelId());

        if (updateConfig.getNotificationIcon() != 0) {
            builder.w(updateConfig.getNotificationIcon());
        } else {
            int iconId = getAppIconResId();
            if (iconId > -1) {
                builder.w(iconId);
            }
        }
        return builder.l(updateConfig.getNotificationTitle())
                .D(System.currentTimeMillis());
    }

    private Notification deleted(@NonNull Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(updateConfig.getNotificationId());
        return null;
    }

    private void dismissProgress(@NonNull l_2.e_2 builder) {
        builder.u(0, 0, false);
    }

    private l_2.e_2 downloading(@NonNull l_2.e_2 builder, @NonNull DownloadEvent event) {

        builder.k(String.format("%s-%s"
                , context.getString(R.string.aupdate__download_app_loading)
                , event.getDownloadStatus().getPercent()));

        Intent nfyIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_PAUSED)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl());

        PendingIntent pausedPendingIntent = PendingIntent
                .getBroadcast(context
                        , 0x10
                        , nfyIntent
                        , PendingIntent.FLAG_UPDATE_CURRENT);

        builder.j(pausedPendingIntent);

        if (event.getDownloadStatus().isChunked) {
            builder.u(0, 0, true);
        } else {
            builder.u((int) event.getDownloadStatus().getTotalSize()
                    , (int) event.getDownloadStatus().getDownloadSize()
                    , false);
        }
        return builder;
    }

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

    private l_2.e_2 failed(@NonNull l_2.e_2 builder) {
        builder.k(context.getString(R.string.aupdate__download_app_failed));

        Intent nfyIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_FAILED)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl())
                .putExtra("fileName", updateConfig.getFilename());

        PendingIntent failedPendingIntent = PendingIntent
                .getBroadcast(context
                        , 0x10
                        , nfyIntent
                        , PendingIntent.FLAG_UPDATE_CURRENT);
        builder.j(failedPendingIntent);

        dismissProgress(builder);
        return builder;
    }

    @NonNull
    private l_2.e_2 get(@NonNull String url, @NonNull Context context) {
        l_2.e_2 builder = map.get(url);
        if (builder == null) {
            builder = createNotificationBuilder(context);
            map.put(url, builder);
        }

        return builder.l(updateConfig.getNotificationTitle());
    }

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

    private int getAppIconResId() {
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo = null;
        try {
            appInfo = pm.getPackageInfo("", 0);

            return appInfo != null ? appInfo.applicationInfo.icon : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private l_2.e_2 succeed(@NonNull l_2.e_2 builder) {
        builder.k(context.getString(R.string.aupdate__download_app_complete));
        Intent nfyIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_INSTALLED)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl())
                .putExtra("isInstallApk", updateConfig.isInstallApk());

        PendingIntent completedPendingIntent = PendingIntent.getBroadcast(context
                , 0x10
                , nfyIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        builder.j(completedPendingIntent);

        dismissProgress(builder);
        return builder;
    }

    private l_2.e_2 suspend(@NonNull l_2.e_2 builder) {
        builder.k(context.getString(R.string.aupdate__download_app_paused));
        Intent startIntent = new Intent()
                .setAction(DownloadUtil.ACTION_DOWNLOAD_APP_START)
                .setPackage(context.getPackageName())
                .putExtra("downloadUrl", updateConfig.getUrl())
                .putExtra("fileName", updateConfig.getFilename());

        PendingIntent startPendingIntent = PendingIntent.getBroadcast(context
                , 0x10
                , startIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);

        builder.j(startPendingIntent);

        dismissProgress(builder);
        return builder;
    }

    private l_2.e_2 waiting(@NonNull l_2.e_2 builder) {
        builder.k(context.getString(R.string.aupdate__download_app_waiting));
        builder.u(0, 0, true);
        return builder;
    }

    @Override
    public Notification build(@NonNull Context context, @NonNull DownloadEvent event) {
        l_2.e_2 builder = get(updateConfig.getUrl(), context);
        switch (event.getFlag()) {
            case 9991: // waiting
                Notification waiting = waiting(builder).c();
                waiting.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
                return waiting;

            case 9992: // downloading
                Notification downloading = downloading(builder, event).c();
                downloading.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
                return downloading;

            case 9993: // paused
                Notification paused = suspend(builder).c();
                paused.flags |= Notification.FLAG_NO_CLEAR;
                return paused;

            case 9995: // completed
                Notification completed = succeed(builder).c();
                completed.flags |= Notification.FLAG_AUTO_CANCEL;
                return completed;

            case 9996: // failed
                Notification error = failed(builder).c();
                error.flags |= Notification.FLAG_AUTO_CANCEL;
                return error;

            case 9999: // deleted
                return deleted(context);
            default:
                return new Notification();
        }
    }
}
