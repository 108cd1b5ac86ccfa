// Stand-in for PopupBridge: gives the page in the WebView a "popupBridge" object whose open(url)
// shows that URL in the device's browser.
package com.braintreepayments.popupbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PopupBridge {
    private final Activity activity;

    private PopupBridge(Activity activity) {
        this.activity = activity;
    }

    public static PopupBridge newInstance(Activity activity, WebView webView) {
        PopupBridge bridge = new PopupBridge(activity);
        webView.addJavascriptInterface(bridge, "popupBridge");
        return bridge;
    }

    @JavascriptInterface
    public void open(String url) {
        // This stub only opens the URL, while PopupBridge also passes the popup's result back to
        // the page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
