/*
 * Authorization screen adapter that runs the base setup first and then hides the ShareSDK logo.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * For hiding ShareSDK Logo
 */
public class HideLogoAuthorizeAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        super.onCreate();
        hideShareSDKLogo();
    }
}
