/*
 * Downloads an update APK through RxDownload's service into the public Downloads folder, mirrors
 * its progress in a system notification built by a NotificationFactory, and opens the package
 * installer when it completes. downloadAPK has to run first, since it sets the static notification
 * manager and factory that every later callback uses. Only one download is followed at a time,
 * because each start disposes the two static subscriptions before creating new ones. A receiver,
 * registered once, maps install, pause, retry and start actions back onto the same install and
 * download calls, keyed by the link in the intent extras.
 */
package com.nortatra.news.util.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.socks.library.KLog;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.CheckUpdate;

import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.android.commonsdk.util.FileUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadRecord;

/**
 * 封装下载以及接收下载通知
 */
public class DownloadUtil {
    private static final String TAG_DOWNLOAD = "DownloadUtil";
    /**
     * Subscription to the service download for the current link. It is disposed and replaced on
     * every start, so at most one is held.
     */
    private static Disposable downloadDisposable = null;
    /**
     * Subscription to the sampled status stream that drives the notifications; it is replaced
     * together with downloadDisposable.
     */
    private static Disposable downloadStatusDisposable = null;
    /**
     * Set in downloadAPK and used by the channel setup and by every notification update. It stays
     * null until downloadAPK has run in this process.
     */
    private static NotificationManager notificationManager;
    /**
     * Assigned in downloadAPK. The status callbacks and the retry action both reach it, so
     * downloadAPK must run before them.
     */
    private static NotificationFactory notificationFactory;

    public static final String DOWNLOAD_CHANNEL_ID = "beldarix_download";

    private DownloadUtil() {

    }

    private static class SingletonHolder {
        private static final DownloadUtil instance = new DownloadUtil();
    }

    /**
     * The holder class is initialised on the first call, and class initialisation guarantees one
     * instance even when first calls happen concurrently.
     */
    public final static DownloadUtil getInsatance() {
        return SingletonHolder.instance;
    }

    /**
     * These four strings are the only actions the receiver is registered for. Each intent must
     * carry the downloadLink extra, and the failed and start actions also read apkName.
     */
    static final String ACTION_DOWNLOAD_APP_INSTALLED = "action_download_app_installed";
    static final String ACTION_DOWNLOAD_APP_FAILED = "action_download_app_failed";
    static final String ACTION_DOWNLOAD_APP_PAUSED = "action_download_app_paused";
    static final String ACTION_DOWNLOAD_APP_START = "action_download_app_start";

    /**
     * Keeps the receiver from being registered twice; because it lives on the singleton, it covers
     * the whole process.
     */
    private boolean hasRegisterReceiver = false;

    public void openInstallApkPage(Context context, File apkFile) {
        KLog.d(TAG_DOWNLOAD, "apk file ：" + apkFile.getAbsolutePath());
        //如果是 Android 8.0 以上 app,需要动态询问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the unknown-sources permission the user is sent to that settings screen for
            // this package. The install does not resume afterwards, so it has to be triggered
            // again.
            boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                _installApkFile(context, apkFile);
            } else {
                try {
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    context.startActivity(intent);
                } catch (Exception e) {
                    KLog.e(TAG_DOWNLOAD, e);
                }
            }
        } else {
            _installApkFile(context, apkFile);
        }
    }


    private void _installApkFile(Context context, File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file URI.
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver passes its own context here,
            // which is not an activity.
            intent.setDataAndType(FileUtils.getUriForFile(context, apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            KLog.e(TAG_DOWNLOAD, e);
        }
    }


    public void downloadAPK(Context context, CheckUpdate checkUpdate, String apkName) {
        // Must be assigned before createChannelForOreo, which registers the channel through it.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh factory is built on each call from the app name, the update link and the file
        // name, and it replaces the one used by any earlier download.
        notificationFactory = new NotificationFactoryImpl(context, context.getString(R.string.beldarix_app_name), checkUpdate.getLink(), apkName);
        createChannelForOreo(context, DOWNLOAD_CHANNEL_ID, "download");

        UIHelper.toastMessage(context, R.string.download_app_loading);
        startDownloadAndListenDownloadEvent(context, checkUpdate.getLink(), apkName);
    }

    private void createChannelForOreo(Context context, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps progress updates silent. Recreating a channel with an existing
            // id does not reset the user's settings, which is why this runs on every download.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void startDownloadAndListenDownloadEvent(Context context, String downloadLink, String apkName) {
        //停止之前的下载事件
        if (null != downloadDisposable) {
            // Dropping the earlier subscriptions first stops events from a previous link from
            // reaching the notification code once the new download starts.
            downloadDisposable.dispose();
        }

        if (null != downloadStatusDisposable) {
            downloadStatusDisposable.dispose();
        }

        // The file is written under apkName into the public Downloads directory.
        downloadDisposable = RxDownload.getInstance(context).serviceDownload(downloadLink, apkName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()).subscribe();

        // sample keeps at most the latest event every two seconds, and the true flag still emits
        // the last pending event when the stream completes. For example, forty progress events
        // within two seconds produce one notification update.
        downloadStatusDisposable = RxDownload.getInstance(context).receiveDownloadStatus(downloadLink)
                .sample(2, TimeUnit.SECONDS, true)
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(DownloadEvent downloadEvent) throws Exception {
                        //发送通知
                        createOrUpdateNotification(context, downloadLink, downloadEvent);
                        KLog.d(TAG_DOWNLOAD, " flag :" + downloadEvent.getFlag());
                        // Only the completion flag leads to further work; every other flag only
                        // updates the notification.
                        switch (downloadEvent.getFlag()) {
                            // 下载完成
                            case 9995:
                                KLog.d(TAG_DOWNLOAD, "COMPLETED");
                                //显示安装页面
                                RxDownload.getInstance(context).getDownloadRecord(downloadLink).subscribe(
                                        new Consumer<DownloadRecord>() {
                                            @Override
                                            public void accept(DownloadRecord downloadRecord) throws Exception {
                                                KLog.d(TAG_DOWNLOAD, "notificationTitle :" + downloadRecord.getSaveName() + "; savePath : " + downloadRecord.getSavePath());
                                                UIHelper.toastMessage(context, R.string.download_app_complete);
                                                // The file is located from the stored record's save
                                                // path and save name, and the completion toast
                                                // appears just before the installer opens.
                                                openInstallApkPage(context, new File(downloadRecord.getSavePath(), downloadRecord.getSaveName()));
                                            }
                                        }
                                );

                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(TAG_DOWNLOAD, throwable);
                        // After onError the status stream has ended, so this link is no longer
                        // observed until a new start. The hand-built event carries the failure
                        // flag so the factory renders the error like any library event.
                        DownloadEvent downloadEvent = new DownloadEvent();
                        // 下载失败
                        downloadEvent.setFlag(9996);
                        //发送通知
                        createOrUpdateNotification(context, downloadLink, downloadEvent);
                    }
                });
    }


    private void createOrUpdateNotification(Context context, String downloadLink, DownloadEvent downloadEvent) {
        Notification notification = notificationFactory.build(context, downloadEvent);
        if (null != notification) {
            // Using the link's hashCode as the id makes each event for one link replace the same
            // notification, while a different link gets its own. A null from the factory skips the
            // update.
            notificationManager.notify(downloadLink.hashCode(), notification);
        }
    }

    /**
     * Each branch reads the target link from the downloadLink extra.
     */
    private BroadcastReceiver downloadStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Intents that carry no action are ignored.
            if (null != intent.getAction()) {
                switch (intent.getAction()) {
                    case ACTION_DOWNLOAD_APP_INSTALLED:
                        //打开安装页面
                        String downloadLink = intent.getStringExtra("downloadLink");
                        // Follows the same install path as the completion branch, but without the
                        // toast.
                        RxDownload.getInstance(context).getDownloadRecord(downloadLink).subscribe(
                                new Consumer<DownloadRecord>() {
                                    @Override
                                    public void accept(DownloadRecord downloadRecord) throws Exception {
                                        KLog.d(TAG_DOWNLOAD, "notificationTitle :" + downloadRecord.getSaveName() + "; savePath : " + downloadRecord.getSavePath());
                                        //显示安装页面
                                        openInstallApkPage(context, new File(downloadRecord.getSavePath(), downloadRecord.getSaveName()));
                                    }
                                }
                        );

                        break;
                    case ACTION_DOWNLOAD_APP_PAUSED:
                        //暂停下载
                        String downloadLinkPaused = intent.getStringExtra("downloadLink");
                        // This and the branches below do nothing while AppContext.getInstance()
                        // returns null.
                        if (null != AppContext.getInstance()) {
                            RxDownload.getInstance(context).pauseServiceDownload(downloadLinkPaused).subscribe();
                        }


                        break;
                    case ACTION_DOWNLOAD_APP_FAILED:
                        //重新下载
                        String downloadLinkStart = intent.getStringExtra("downloadLink");
                        String apkName = intent.getStringExtra("apkName");
                        if (null != AppContext.getInstance()) {
                            // Retry restarts both the download and the status subscription, so the
                            // notification resumes updating.
                            startDownloadAndListenDownloadEvent(context, downloadLinkStart, apkName);
                        }
                        break;
                    case ACTION_DOWNLOAD_APP_START:
                        //开始或者恢复下载
                        String downloadLinkFailed = intent.getStringExtra("downloadLink");
                        String apkNameFailed = intent.getStringExtra("apkName");
                        if (null != AppContext.getInstance()) {
                            // Unlike retry, this replaces only the download subscription. The
                            // status stream is left untouched, so notifications keep updating only
                            // if that stream is still live.
                            if (null != downloadDisposable) {
                                downloadDisposable.dispose();
                            }
                            downloadDisposable = RxDownload.getInstance(context).serviceDownload(downloadLinkFailed, apkNameFailed, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()).subscribe();
                        }

                        break;

                }
            }

        }
    };


    public void registerDownloadStatusReceiver(Context context) {
        // The flag is set before registering and stays set if registration throws, so later calls
        // do not retry a failed attempt.
        if (!hasRegisterReceiver) {
            hasRegisterReceiver = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DOWNLOAD_APP_INSTALLED);
            intentFilter.addAction(ACTION_DOWNLOAD_APP_FAILED);
            intentFilter.addAction(ACTION_DOWNLOAD_APP_PAUSED);
            intentFilter.addAction(ACTION_DOWNLOAD_APP_START);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the receiver is registered as not exported, so only broadcasts
                    // from this app reach it.
                    context.registerReceiver(downloadStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(downloadStatusReceiver, intentFilter);
                }
            } catch (Exception e) {

            }
        }

    }

    public void unregisterDownloadStatusReceiver(Context context) {
        if (hasRegisterReceiver) {
            // The flag is cleared even if unregisterReceiver throws, as it does when the receiver
            // was registered with a different context.
            hasRegisterReceiver = false;
            try {
                context.unregisterReceiver(downloadStatusReceiver);
            } catch (Exception e) {

            }
        }
    }


}
