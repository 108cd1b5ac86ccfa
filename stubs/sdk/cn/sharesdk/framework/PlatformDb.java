// Stand-in for ShareSDK's stored account of a platform: no sign-in, so no account is stored.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public long getExpiresTime() {
        return 0;
    }

    public String get(String key) {
        return null;
    }
}
