// Stand-in for ShareSDK: gives the Platform for a platform name, tied to that platform's app.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

public class ShareSDK {
    public static void initSDK(Context context) {
        if (MobSDK.getContext() == null) {
            MobSDK.init(context, null, null);
        }
    }

    public static Platform getPlatform(String name) {
        String app;
        switch (String.valueOf(name)) {
            case "Wechat":
            case "WechatMoments":
            case "WechatFavorite":
                app = "com.tencent.mm";
                break;
            case "SinaWeibo":
                app = "com.sina.weibo";
                break;
            case "QQ":
            case "QZone":
                app = "com.tencent.mobileqq";
                break;
            case "Twitter":
                app = "com.twitter.android";
                break;
            case "Facebook":
                app = "com.facebook.katana";
                break;
            default:
                app = null;
        }
        return new Platform(name, app);
    }
}
