/*
 * Builder fills one UpdateConfig, build fills in the save folder and binds the activity, and
 * startDownloadApk checks storage permission before passing config and callback to DownloadUtil's
 * shared instance. The same UpdateConfig object moves from Builder to AppUpdater, so setter calls
 * on the Builder after build still change the built AppUpdater, and each start writes installApk
 * into it.
 */
package io.library.android.appupdater;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.library.android.appupdater.callback.DownloadCompletionCallback;
import io.library.android.appupdater.download.DownloadUtil;

/**
 * Downloads an APK in the background with a progress notification, then hands the file on.
 */
public class AppUpdater {

    private final FragmentActivity activity;
    private final UpdateConfig config;

    private AppUpdater(FragmentActivity activity, UpdateConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Starts the download; without storage permission (before Android 10) only shows
     * permissionDeniedTip. installApk: whether the finished file is offered for install.
     */
    public void startDownloadApk(String permissionDeniedTip, boolean installApk, DownloadCompletionCallback callback) {
        // The permission is checked only below Android 10 (Q); from Q on the download starts
        // without it. The method only checks and never asks, so the caller must request the
        // permission beforehand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, permissionDeniedTip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Written into the shared config before the hand-off, so the download sees this call's
        // value.
        config.installApk = installApk;
        DownloadUtil.getInstance().downloadAPK(activity, config, callback);
    }

    public static class Builder {
        /**
         * One config per Builder; every setter writes into it and returns the Builder for
         * chaining.
         */
        private final UpdateConfig config = new UpdateConfig();

        public Builder setUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setFilename(String filename) {
            config.filename = filename;
            return this;
        }

        public Builder setNotificationId(int notificationId) {
            config.notificationId = notificationId;
            return this;
        }

        public Builder setNotificationTitle(String title) {
            config.notificationTitle = title;
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            config.channelName = channelName;
            return this;
        }

        public Builder setDownloadAlways(boolean downloadAlways) {
            config.downloadAlways = downloadAlways;
            return this;
        }

        public Builder setNotificationIcon(int icon) {
            config.notificationIcon = icon;
            return this;
        }

        /** The file goes to the app's external Downloads folder. */
        public AppUpdater build(FragmentActivity activity) {
            // Only a null path is filled, so a second build from the same Builder keeps the path
            // from the first.
            if (config.savePath == null) {
                // The File is turned into a string with a trailing slash, e.g.
                // "…/files/Download/", so a file name can be appended directly.
                config.savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
            }
            return new AppUpdater(activity, config);
        }
    }
}
