// Stand-in for ShareSDK's OnekeyShare: collects the content and shares it on the chosen platform
// (or through the system chooser when none is chosen).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        params.setShareType(Platform.SHARE_WEBPAGE);
        ShareSDK.getPlatform(platform).share(params);
    }
}
