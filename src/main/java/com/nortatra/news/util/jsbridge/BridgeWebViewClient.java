/*
 * Routes every navigation in a BridgeWebView through one chain of prefix checks. Bridge URLs go to
 * the web view's return handler or queue flush. The app's openUrl gets the next chance. Custom
 * deep links become in-app intents or HTTPS loads. Payment and chat schemes launch installed apps,
 * intent: and other non-web schemes start activities, and http(s) posts a PDF event before an
 * optional sub-listener decides. Network images stay blocked between page start and finish. Each
 * finished page gets the bridge script injected, and queued startup messages are dispatched once.
 */
package com.nortatra.news.util.jsbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.socks.library.KLog;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.app.api.interceptor.AuthTokenInterceptor;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.news.event.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;
    private WebViewClientSubListener webViewClientSubListener;

    public void setWebViewClientSubListener(WebViewClientSubListener aWebViewClientSubListener) {
        webViewClientSubListener = aWebViewClientSubListener;
    }

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reduces the request to its URL string, so both overloads share one routing path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        boolean result = false;

        if (url == null) {
            // Returning false for a null URL lets the WebView handle the load itself.
            return result;
        }

        // Every prefix check below runs on the percent-decoded form, so an escaped yy%3A%2F%2F
        // link is still treated as a bridge URL.
        String uri = Uri.decode(url);
        KLog.d(uri);

        // 只讓列表內的網域帶入 UA
        if(uri.startsWith("https://portal.example") || uri.startsWith("https://portal-staging.example")) {
            // Passing null resets the WebView to its default user agent for any other URL.
            view.getSettings().setUserAgentString(AuthTokenInterceptor.USER_AGENT);
        } else {
            view.getSettings().setUserAgentString(null);
        }

        // 如果 Url 是要返回返回資料
        if (uri.startsWith("yy://return/")) {
            webView.handlerReturnData(uri);
            result = true;

            // 如果 Url 是要拿出佇列裡的內容
        } else if (uri.startsWith("yy://")) {
            webView.flushMessageQueue();
            result = true;
        } else if(AppContext.getInstance().openUrl(webView.getContext(),uri)) {
            result = true;

        } else if (uri.startsWith("beldarix://")) {
            Uri beldarixDeeplink = Uri.parse(uri);
            String target = null;
            // The first path segment picks the target. For a path of /article/5, the target is
            // article and the intent data is internalinitiumnews:/ followed by /article/5.
            if (beldarixDeeplink.getPathSegments().size() > 0) {
                target = beldarixDeeplink.getPathSegments().get(0);
            }

            if ("article".equals(target) ||
                    "article".equals(target) ||
                    "channel".equals(target) ||
                    "salon".equals(target) ||
                    "roundtable".equals(target)
                    ) {
                String inAppDeeplink = "internalinitiumnews:/" + beldarixDeeplink.getPath();
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(inAppDeeplink));
                    intent.setAction(Intent.ACTION_VIEW);
                    // Restricting the package means only this app's activities can receive the
                    // deep link. A launch failure falls back to loading the page over HTTPS.
                    intent.setPackage(webView.getContext().getPackageName());
                    webView.getContext().startActivity(intent);
                } catch (Exception e) {
                    // fall back to loading the page over https
                    view.loadUrl(uri.replace("beldarix://", "https://"));
                }
            } else {
                view.loadUrl(uri.replace("beldarix://", "https://"));
            }
            // A custom deep link is always reported as handled, whichever path it took.
            result = true;
        } else {

            Uri targetUri = Uri.parse(uri);
            // A launcher that returns false does not end the chain. An alipays URI whose launch
            // threw still reaches the later branches, and then the generic non-web intent.
            if (uri.startsWith("alipays://platformapi/startApp") && startAlipay(targetUri)) {
                result = true;

            } else if (uri.startsWith("weixin://wap/pay") && startWeChatPay(targetUri)) {
                result = true;

            } else if (uri.startsWith("whatsapp://") && startWhatsApp(targetUri)) {
                result = true;

            } else if (uri.startsWith("intent:")) {
                result = true; // 當作是會 deal with 的
                try {
                    // Adding BROWSABLE and clearing both the component and the selector means the
                    // page cannot name an explicit target. Only activities that accept browsable
                    // intents resolve it. NEW_TASK is needed because the start comes from the
                    // application context.
                    Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(intent);
                } catch (Exception e) {
                    // A parse or launch failure still counts as handled, so the WebView does not
                    // try to load the intent URI.
                    result = true;
                }
            } else if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                result = true; // 當作是會 deal with 的
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(intent);
                } catch (Exception e) {
                    result = true;
                }
            } else {

                // The event is posted on every http(s) navigation. The URL goes along only when it
                // ends in .pdf or .PDF, so a mixed-case .Pdf does not match.
                if (uri.endsWith(".pdf") || uri.endsWith(".PDF")) {
                    BusProvider.getInstance().post(new BusEvent.ShouldLoadPDFEvent(uri));
                } else {
                    BusProvider.getInstance().post(new BusEvent.ShouldLoadPDFEvent(""));
                }


                if (webViewClientSubListener != null) {
                    // Without a sub-listener, the default result lets the WebView load the page.
                    result = webViewClientSubListener.shouldOverrideUrlLoading(webView, uri);
                } else {
                    result = super.shouldOverrideUrlLoading(view, uri);
                }
            }
        }
        return result;
    }

    /**
     * Scans the full installed package list. A null list counts as not installed.
     */
    private boolean isAvailiable(Context ctx, String packageName) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    private boolean startAlipay(Uri targetUri) {
        // The result is true when the app launched or the not-installed toast was shown. It is
        // false only when an exception occurred, after a filtered HTTP intent for the same URI has
        // been tried.
        boolean result = true;
        try {
            if (isAvailiable(AppContext.getInstance(), "com.eg.android.AlipayGphone")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
            } else {
                UIHelper.toastMessage(AppContext.getInstance(), R.string.sharing_alipay_not_installed);
            }
        } catch (Exception e) {
            result = false;
            KLog.e(e);
            try {
                Intent httpInent = CommonUtils.filterOpenHttpUrlIntent(AppContext.getInstance(), targetUri);
                AppContext.getInstance().startActivity(httpInent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Uses the same result rules as startAlipay, including the HTTP intent attempt after an
     * exception.
     */
    private boolean startWeChatPay(Uri targetUri) {
        boolean result = true;
        try {
            if (isAvailiable(AppContext.getInstance(), "com.tencent.mm")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
            } else {
                UIHelper.toastMessage(AppContext.getInstance(), R.string.sharing_wechat_not_installed);
            }
        } catch (Exception e) {
            result = false;
            KLog.e(e);
            try {
                Intent httpInent = CommonUtils.filterOpenHttpUrlIntent(AppContext.getInstance(), targetUri);
                AppContext.getInstance().startActivity(httpInent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Follows the same pattern, but an exception makes no second attempt and just returns false.
     */
    private boolean startWhatsApp(Uri targetUri) {
        boolean result = true;
        try {
            if (isAvailiable(AppContext.getInstance(), "com.whatsapp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
            } else {
                UIHelper.toastMessage(AppContext.getInstance(), R.string.sharing_whatsapp_not_installed);
            }
        } catch (Exception e) {
            result = false;
            KLog.e(e);
        }
        return result;
    }

    /**
     * Follows the same pattern for LINE: true on launch or toast, false after a logged exception.
     */
    private boolean startLineApp(Uri targetUri) {
        boolean result = true;
        try {
            if (isAvailiable(AppContext.getInstance(), "jp.naver.line.android")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
            } else {
                UIHelper.toastMessage(AppContext.getInstance(), R.string.sharing_line_not_installed);
            }
        } catch (Exception e) {
            result = false;
            KLog.e(e);
        }
        return result;
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        super.onPageStarted(webView, url, bitmap);
        // The parameter shadows the webView field, so image blocking is applied to the view passed
        // in. onPageFinished lifts it.
        webView.getSettings().setBlockNetworkImage(true);
        if (webViewClientSubListener != null) {
            webViewClientSubListener.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        view.getSettings().setBlockNetworkImage(false);
        if (webViewClientSubListener != null) {
            webViewClientSubListener.onPageFinished(view, url);
        }

        if (null != "WebViewJavascriptBridge.js") {
            BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
        }

        // Here webView is the field, not the parameter. Startup messages are cleared after
        // dispatch, so later page finishes do not resend them.
        List<Message> startupMessage = webView.getStartupMessage();
        if (startupMessage != null) {
            for (Message m : startupMessage) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The legacy callback forwards every error, subresources included.
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (webViewClientSubListener != null) {
            webViewClientSubListener.receiveError(errorCode, description, failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        // only for main frame(forwarding). child request will not pass here
        if (request.isForMainFrame()) {
            if (webViewClientSubListener != null) {

                // Unlike the legacy overload, this one does not call super.
                webViewClientSubListener.receiveError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

    }

    /**
     * Every method has a no-op or false default, so a subclass overrides only the callbacks it
     * needs. A false from shouldOverrideUrlLoading lets the WebView load the URL.
     */
    public static abstract class WebViewClientSubListener {
        public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
            return false;
        }

        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }

        public void onPageFinished(WebView webView, String url) {
        }

        public void receiveError(int errorCode, String description, String failingUrl) {
        }
    }
}
