// Stand-in for ShareSDK: gives the Platform for a platform name, tied to that platform's app.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        String app;
        switch (name) {
            case "Wechat":
            case "WechatMoments":
            case "WechatFavorite":
                app = "com.tencent.mm";
                break;
            case "SinaWeibo":
                app = "com.sina.weibo";
                break;
            case "Twitter":
                app = "com.twitter.android";
                break;
            default:
                app = null;
        }
        return new Platform(name, app);
    }
}
