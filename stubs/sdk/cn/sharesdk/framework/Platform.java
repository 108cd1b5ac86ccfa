// Stand-in for ShareSDK's Platform: a share hands the content to Android's share intent for the
// platform's app and reports back through the listener; sign-in is not offered and reports failure.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_FILE = 8;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final String app;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    Platform(String name, String app) {
        this.name = name;
        this.app = app;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    /**
     * Always false here, while ShareSDK reports whether a stored authorization is still valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * Does nothing in this class, unlike ShareSDK, which clears the platform's stored account.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, new UnsupportedOperationException("sign-in with " + name + " is not available"));
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, new UnsupportedOperationException("no " + name + " account is signed in"));
    }

    /**
     * Only the text and URL go out, joined by a newline, with the title as subject. Share type,
     * images, music, files, coordinates and the wx fields in params are ignored, while ShareSDK
     * shares them through the platform.
     */
    public void share(ShareParams params) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getText(), params.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Context context = MobSDK.getContext();
        try {
            if (app != null) {
                context.startActivity(intent.setPackage(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                context.startActivity(Intent.createChooser(intent, params.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            fail(ACTION_SHARE, e);
            return;
        }
        // onComplete fires as soon as the activity starts, with an empty map, without waiting for
        // the share to finish, unlike ShareSDK, which reports the platform's result.
        if (platformActionListener != null) {
            platformActionListener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    private void fail(int action, Throwable t) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, action, t);
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title, text, url, imageUrl, imagePath, musicUrl, filePath, wxPath, wxUserName;
        private Bitmap imageData;
        private float latitude, longitude;

        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public Bitmap getImageData() { return imageData; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public String getMusicUrl() { return musicUrl; }
        public void setMusicUrl(String musicUrl) { this.musicUrl = musicUrl; }
        public String getFilePath() { return filePath; }
        public void setFilePath(String filePath) { this.filePath = filePath; }
        public float getLatitude() { return latitude; }
        public void setLatitude(float latitude) { this.latitude = latitude; }
        public float getLongitude() { return longitude; }
        public void setLongitude(float longitude) { this.longitude = longitude; }
        public String getWxPath() { return wxPath; }
        public void setWxPath(String wxPath) { this.wxPath = wxPath; }
        public String getWxUserName() { return wxUserName; }
        public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }
    }
}
