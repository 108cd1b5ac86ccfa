// Stand-in for ShareSDK's authorize page adapter: there is no authorize page, so nothing to hide.
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {
    public void onCreate() {
    }

    /**
     * This does nothing in this stub, unlike ShareSDK, which hides its logo on the authorize page.
     */
    public void hideShareSDKLogo() {
    }
}
