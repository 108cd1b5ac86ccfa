/*
 * Settings for one APK download, shared by AppUpdater and the download code. The fields are
 * package-private, so AppUpdater.Builder and AppUpdater write them directly, while code in other
 * packages reads them only through the getters. A field never written keeps its Java default of
 * null, 0 or false.
 */
package io.library.android.appupdater;

import retrofit2.Retrofit;

/**
 * What to download and where, and how its notification looks.
 */
public class UpdateConfig {

    String url;
    String filename;
    /**
     * Ends with a slash when build filled it.
     */
    String savePath;
    int notificationId;
    int notificationIcon;
    String notificationTitle;
    String channelId;
    String channelName;
    boolean downloadAlways;
    /**
     * Set on each startDownloadApk call, not by the builder.
     */
    boolean installApk;
    boolean vibrate;
    boolean sound;
    Retrofit retrofit;

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isInstallApk() {
        return installApk;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSound() {
        return sound;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
