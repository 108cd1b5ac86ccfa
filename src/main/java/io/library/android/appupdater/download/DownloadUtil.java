/*
 * Runs one APK download through RxDownload's download service and shows its progress in a single
 * system notification. downloadAPK stores the config and builds the notification factory. It then
 * starts both the download and a status subscription; each sampled status event becomes a
 * notification that is posted under the config's notification id. Tapping a notification sends a
 * broadcast to downloadStatusReceiver, which pauses, resumes, retries or installs, so the receiver
 * must be registered for taps to do anything. All state lives in one shared instance and is
 * overwritten by every downloadAPK call. downloadAPK must run before any broadcast arrives,
 * because the receiver reads updateConfig and apkDownloadPath.
 */
package io.library.android.appupdater.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import io.galvafen.library.rxdownload.RxDownload;
import io.galvafen.library.rxdownload.entity.DownloadEvent;
import io.galvafen.library.rxdownload.entity.DownloadRecord;
import io.library.android.appupdater.R;
import io.library.android.appupdater.UpdateConfig;
import io.library.android.appupdater.callback.DownloadCompletionCallback;
import io.library.android.appupdater.notification.NotificationFactory;
import io.library.android.appupdater.notification.NotificationFactoryImpl;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DownloadUtil {
    public static final String TAG_DOWNLOAD = "DownloadUtil";

    /**
     * Broadcast actions used as the notification's content intent and handled by
     * downloadStatusReceiver. The factory attaches the one that fits the current state: PAUSED
     * while downloading, START while paused, FAILED after an error and INSTALLED after completion.
     */
    public static final String ACTION_DOWNLOAD_APP_INSTALLED = "action_download_app_installed";
    public static final String ACTION_DOWNLOAD_APP_FAILED = "action_download_app_failed";
    public static final String ACTION_DOWNLOAD_APP_START = "action_download_app_start";

    public static final String ACTION_DOWNLOAD_APP_PAUSED = "action_download_app_paused";

    /**
     * Created lazily by getInstance; the public constructor still lets callers make separate
     * instances that share no state with this one.
     */
    private static DownloadUtil INSTANCE;

    /**
     * Subscription to the running serviceDownload call; it is disposed before a new download
     * starts, so only one download subscription stays live.
     */
    private Disposable downloadDisposable;
    /**
     * Subscription to the sampled status stream that feeds the notification. It is kept apart from
     * downloadDisposable so a resume can restart the download without subscribing to status again.
     */
    private Disposable downloadStatusDisposable;
    private NotificationManager notificationManager;
    /**
     * Built once by getRxDownloadInstance and reused afterwards, even when a later config carries
     * a different Retrofit.
     */
    private RxDownload rxDownload;
    private UpdateConfig updateConfig;
    private String apkDownloadPath;
    private NotificationFactory notificationFactory;
    /**
     * Keeps the receiver registered at most once, and makes unregister act only after a register.
     */
    private boolean hasRegisterReceiver = false;
    private DownloadCompletionCallback downloadCompletionCallback;

    public DownloadUtil() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once INSTANCE exists, and the
     * inner test stops two threads that both passed the outer one from creating two instances.
     */
    public static DownloadUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Hands the saved file to the callback from the latest downloadAPK call. Both automatic
     * completion and a tap on the completed notification reach it.
     */
    private void checkInstallUnknownSourceAPK(final File file) {
        downloadCompletionCallback.invoke(file);
    }

    /**
     * The factory returns null after cancelling the notification for a deleted event, so nothing
     * is posted then. Every other event replaces the single notification under the config's id.
     */
    private void createOrUpdateNotification(final Context context, DownloadEvent event) {
        Notification notification = notificationFactory.build(context, event);
        if (notification != null) {
            notificationManager.notify(updateConfig.getNotificationId(), notification);
        }
    }

    /**
     * Configures RxDownload on the first call only, using the config's Retrofit when one is set
     * and defaults otherwise; both use 3 threads, 2 retries and 2 concurrent downloads. Later
     * calls return the cached object and ignore their arguments.
     */
    private RxDownload getRxDownloadInstance(Context context, UpdateConfig updateConfig) {
        if (rxDownload == null) {
            if (updateConfig != null && updateConfig.getRetrofit() != null) {
                rxDownload = RxDownload.getInstance(context)
                        .retrofit(updateConfig.getRetrofit())
                        .maxThread(3)
                        .maxRetryCount(2)
                        .maxDownloadNumber(2);

            } else {
                rxDownload = RxDownload
                        .getInstance(context)
                        .maxThread(3)
                        .maxRetryCount(2)
                        .maxDownloadNumber(2);
            }
        }
        return rxDownload;
    }

    /**
     * Disposing both earlier subscriptions first stops a retry from leaving an old status listener
     * that would keep posting to the same notification id.
     */
    private void startDownloadAndListenDownloadEvent(final Context context, final String downloadUrl
            , String fileName) {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }

        if (downloadStatusDisposable != null) {
            downloadStatusDisposable.dispose();
        }

        rxDownload = getRxDownloadInstance(context, updateConfig);

        downloadDisposable = rxDownload
                .serviceDownload(downloadUrl
                        , fileName
                        , apkDownloadPath)
                .subscribe();

        // sample lets through at most one event per 2 seconds, which limits notification updates.
        // Its true argument emits the last pending event when the stream completes, so a final
        // state that arrives inside a window is still delivered.
        downloadStatusDisposable = rxDownload
                .receiveDownloadStatus(downloadUrl)
                .sample(2, TimeUnit.SECONDS, true)
                .subscribe(new Consumer<DownloadEvent>() {
                               @Override
                               @SuppressLint("CheckResult")
                               public void accept(DownloadEvent event) {

                                   createOrUpdateNotification(context, event);

                                   Log.d(TAG_DOWNLOAD, " flag :" + event.getFlag()
                                           + ", downloadStatus : " + event.getDownloadStatus().getPercent()
                                           + ", error :" + event.getError());

                                   // 9995: download completed
                                   if (event.getFlag() == 9995) {
                                       // The stored record for the URL gives the save path and
                                       // name, which are joined into the file passed on; for
                                       // example, dir plus app.apk gives dir/app.apk.
                                       rxDownload.getDownloadRecord(downloadUrl)
                                               .subscribe(new Consumer<DownloadRecord>() {
                                                   @Override
                                                   public void accept(DownloadRecord record) {
                                                       Log.d(TAG_DOWNLOAD, "notificationTitle :"
                                                               + record.getSaveName() + "; savePath : "
                                                               + record.getSavePath());

                                                       Toast.makeText(context
                                                               , R.string.aupdate__download_app_complete
                                                               , Toast.LENGTH_SHORT).show();

                                                       // Without install enabled, the download ends with
                                                       // the toast and the completed notification.
                                                       if (updateConfig.isInstallApk()) {
                                                           checkInstallUnknownSourceAPK(new File(record.getSavePath(), record.getSaveName()));
                                                       }
                                                   }
                                               });
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            // A stream error is turned into a built failed event so the
                            // notification switches to the failed state; tapping it broadcasts
                            // FAILED and restarts the whole download.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                Log.e(TAG_DOWNLOAD, "", e);
                                DownloadEvent event = new DownloadEvent();
                                // 9996: download failed
                                event.setFlag(9996);
                                createOrUpdateNotification(context, event);
                            }
                        });
    }

    /**
     * The fields are assigned before the download starts because the status listener and the
     * receiver read updateConfig, notificationFactory, notificationManager and apkDownloadPath.
     */
    public void downloadAPK(FragmentActivity activity
            , UpdateConfig updateConfig
            , DownloadCompletionCallback downloadCompletionCallback) {

        this.updateConfig = updateConfig;

        this.downloadCompletionCallback = downloadCompletionCallback;

        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationFactory = new NotificationFactoryImpl(activity, updateConfig);

        Toast.makeText(activity, R.string.aupdate__download_app_loading, Toast.LENGTH_SHORT).show();

        apkDownloadPath = updateConfig.getSavePath();

        startDownloadAndListenDownloadEvent(activity, updateConfig.getUrl(), updateConfig.getFilename());
    }

    /**
     * Handles the broadcasts that the notification factory sets as content intents; every branch
     * relies on the updateConfig and apkDownloadPath stored by the latest downloadAPK call.
     */
    private final BroadcastReceiver downloadStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    // Resume after a pause: only the download subscription is replaced, because
                    // the status subscription from the first start still listens on the same URL.
                    case ACTION_DOWNLOAD_APP_START:
                        String url = intent.getStringExtra("downloadUrl");
                        String fileName = intent.getStringExtra("fileName");
                        if (downloadDisposable != null) {
                            downloadDisposable.dispose();
                        }

                        downloadDisposable = getRxDownloadInstance(context, updateConfig).serviceDownload(url, fileName, apkDownloadPath)

                                .subscribe();
                        break;

                    // Pausing goes through the service; the resulting paused event reaches the
                    // status listener, and the factory then offers a START tap.
                    case ACTION_DOWNLOAD_APP_PAUSED:
                        String pausedDownloadUrl = intent.getStringExtra("downloadUrl");

                        getRxDownloadInstance(context, updateConfig).pauseServiceDownload(pausedDownloadUrl)
                                .subscribe();
                        break;

                    // A retry reruns the full start, so a status listener that ended with an error
                    // is subscribed again.
                    case ACTION_DOWNLOAD_APP_FAILED:
                        String failDownloadUrl = intent.getStringExtra("downloadUrl");
                        String failFileName = intent.getStringExtra("fileName");

                        startDownloadAndListenDownloadEvent(context, failDownloadUrl, failFileName);
                        break;

                    // The extra read here is the download URL, used as the key of the stored
                    // record; isInstallApk defaults to true when the extra is missing.
                    case ACTION_DOWNLOAD_APP_INSTALLED:
                        final String apkFilePath = intent.getStringExtra("downloadUrl");
                        boolean isInstallApk = intent.getBooleanExtra("isInstallApk", true);

                        getRxDownloadInstance(context, updateConfig)
                                .getDownloadRecord(apkFilePath)
                                .subscribe(new Consumer<DownloadRecord>() {
                                    @Override
                                    public void accept(DownloadRecord record) throws Exception {
                                        Log.d(TAG_DOWNLOAD, "notificationTitle :"
                                                + record.getSaveName() + "; savePath : "
                                                + record.getSavePath());

                                        if (isInstallApk) {
                                            checkInstallUnknownSourceAPK(new File(record.getSavePath(), record.getSaveName()));
                                        }
                                    }
                                });
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Must be called for notification taps to have any effect. On Android 13 and up the receiver
     * is registered as not exported; the factory's intents name this app's package explicitly, so
     * they still reach it.
     */
    public void registerDownloadStatusReceiver(final Context context) {
        if (!hasRegisterReceiver) {
            hasRegisterReceiver = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadUtil.ACTION_DOWNLOAD_APP_INSTALLED);
            filter.addAction(DownloadUtil.ACTION_DOWNLOAD_APP_FAILED);
            filter.addAction(DownloadUtil.ACTION_DOWNLOAD_APP_PAUSED);
            filter.addAction(DownloadUtil.ACTION_DOWNLOAD_APP_START);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(downloadStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(downloadStatusReceiver, filter);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears the flag before unregistering so a later register call can add the receiver again; an
     * exception from unregisterReceiver is swallowed.
     */
    public void unregisterDownloadStatusReceiver(final Context context) {
        if (hasRegisterReceiver) {
            hasRegisterReceiver = false;
            try {
                context.unregisterReceiver(downloadStatusReceiver);
            } catch (Exception e) {

            }
        }
    }
}
