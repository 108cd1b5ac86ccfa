/*
 * Connects the page in a JsBridgeWebView to native navigation and app events. The constructor
 * exposes this object to page scripts as androidJsBridge and registers named bridge handlers. Each
 * handler either parses the page's JSON data and starts an activity from the application context,
 * or posts a BusEvent for screens listening on the bus. The canInjectData flag is read by both the
 * getInjectedData handler and the @JavascriptInterface method of the same name, and it decides
 * whether the page gets WebVariables' injected data or an empty JSON object. Parse failures reach
 * the page only as an internal-error toast event.
 */
package com.nortatra.news.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

import com.nortatra.news.util.jsbridge.BridgeHandler;
import com.nortatra.news.util.jsbridge.CallBackFunction;
import com.nortatra.news.util.jsbridge.DefaultHandler;

public class QualsonBridge {
    private JsBridgeWebView mWebView;
    /**
     * This is the application context, not an activity, so every startActivity here adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-activity context.
     */
    private Context mContext = AppContext.getInstance();
    /**
     * Defaults to false, so both injection paths return "{}" until setCanInjectData(true) is
     * called.
     */
    private boolean canInjectData = false;

    public QualsonBridge(final JsBridgeWebView webView) {
        this.mWebView = webView;
        // Registration runs once, in the constructor, so the handlers are in place as soon as the
        // bridge object exists.
        registerJsHandler();
    }

    public boolean isCanInjectData() {
        return canInjectData;
    }

    public void setCanInjectData(boolean canInjectData) {
        this.canInjectData = canInjectData;
    }

    private void registerJsHandler(){
        // Exposes the @JavascriptInterface methods below as direct calls, separate from the named
        // handler channel set up next.
        mWebView.addJavascriptInterface(this, "androidJsBridge");
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.registerHandler("getInjectedData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // The flag is read when the page calls, not when the handler is registered, so
                // toggling it later affects this handler too.
                if (isCanInjectData()) {
                    callBackFunction.onCallBack(WebVariables.getInstance().getInjectedData());
                } else {
                    callBackFunction.onCallBack("{}");
                }
            }
        });
        mWebView.registerHandler(WebUIJSHandler.NavigateToWebBrowserHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                try {
                    // Malformed JSON, a non-object value or a non-string url all land in the catch
                    // and post the internal-error toast.
                    final JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    final String url;
                    // A missing url key is reported the same way as bad data: for example
                    // {"link":"x"} shows the toast and opens nothing.
                    if (jsonObject.has("url")) {
                        url = jsonObject.get("url").getAsString();
                        mContext.startActivity(new Intent(mContext, WebBrowserActivity.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        BusProvider.getInstance().post(new BusEvent.ShowToastEvent(R.string.internal_error));
                    }

                } catch (Exception e) {
                    BusProvider.getInstance().post(new BusEvent.ShowToastEvent(R.string.internal_error));

                }
            }
        });
        mWebView.registerHandler(WebUIJSHandler.NavigateToArticleDetailHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                try {
                    final JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    // Unlike the browser handler, there is no has() check here. A missing uuid
                    // makes get return null, the chained getAsString throws, and the catch posts
                    // the toast.
                    final String uuid = jsonObject.get("uuid").getAsString();
                    mContext.startActivity(new Intent(mContext, ArticleContentActivity.class).putExtra("articleUuid", uuid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    BusProvider.getInstance().post(new BusEvent.ShowToastEvent(R.string.internal_error));

                }
            }
        });
        mWebView.registerHandler(WebUIJSHandler.NavigateToSalonDetailHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                try {
                    final JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    final String uuid = jsonObject.get("uuid").getAsString();
                    mContext.startActivity(new Intent(mContext, SalonDetailActivity.class).putExtra("salonUuid", uuid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    BusProvider.getInstance().post(new BusEvent.ShowToastEvent(R.string.internal_error));

                }
            }
        });
        // From here through NavigateClose, the handlers ignore data and only post a bus event, so
        // the page cannot pass parameters through them.
        mWebView.registerHandler(WebUIJSHandler.UpdateUserProfileHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                BusProvider.getInstance().post(new BusEvent.UpdateUserProfileEvent());
            }
        });
        mWebView.registerHandler(WebUIJSHandler.RefreshArticleDetailHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                BusProvider.getInstance().post(new BusEvent.RefreshArticleDetailEvent());
            }
        });

        mWebView.registerHandler(WebUIJSHandler.RefreshSalonDetailHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                BusProvider.getInstance().post(new BusEvent.RefreshSalonDetailEvent());
            }
        });

        mWebView.registerHandler(WebUIJSHandler.NavigateBackHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // The boolean is the only difference between NavigateBack and NavigateClose as the
                // event's subscriber sees them.
                BusProvider.getInstance().post(new BusEvent.NavigateBackOrDismissEvent(true));
            }
        });

        mWebView.registerHandler(WebUIJSHandler.NavigateCloseHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                BusProvider.getInstance().post(new BusEvent.NavigateBackOrDismissEvent(false));
            }
        });

        mWebView.registerHandler(WebUIJSHandler.NavigateToNewsFeedHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // CLEAR_TASK together with NEW_TASK replaces the whole task with the main
                // activity, so the web page and everything beneath it are dropped.
                mContext.startActivity(new Intent(mContext, MaterialMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        mWebView.registerHandler(WebUIJSHandler.NavigateToAuthHandler.name(), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                try {
                    final JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    final String redirect_url;
                    // redirect_url is optional: an absent key and an empty string both lead to the
                    // plain login page.
                    if (jsonObject.has("redirect_url")) {
                        redirect_url = jsonObject.get("redirect_url").getAsString();
                    } else {
                        redirect_url = null;
                    }
                    if (!TextUtils.isEmpty(redirect_url)) {
                        // This browser intent is not started here. It only travels as the
                        // param_to_activity extra on the login intent, and the login screen
                        // decides what to do with it.
                        Intent intentWebBrowser = new Intent(mContext, WebBrowserActivity.class).putExtra("hideOperation", true).putExtra("url", redirect_url);
                        mContext.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(mContext).putExtra("param_to_activity", intentWebBrowser).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        mContext.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(mContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    // Posted after the login activity is started, so BaseWebActivity subscribers
                    // finish the current web page in both branches.
                    BusProvider.getInstance().post(new BusEvent.CloseWebViewPageEvent());
                } catch (Exception e) {
                    BusProvider.getInstance().post(new BusEvent.ShowToastEvent(R.string.internal_error));
                }
            }
        });

    }

    @JavascriptInterface
    public void openNewWeb(String url) {
        // The url is passed through unchecked, so a null or empty value reaches WebBrowserActivity
        // as it is.
        AppContext.getInstance().startActivity(new Intent(AppContext.getInstance(), WebBrowserActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", url));
    }

    @JavascriptInterface
    public String getInjectedData() {

        // Gives the same answer as the getInjectedData bridge handler, so a page gets identical
        // data whether it calls the interface directly or goes through the handler channel.
        if (isCanInjectData()) {
            return WebVariables.getInstance().getInjectedData();
        } else {
            return "{}";
        }
    }

    @JavascriptInterface
    public boolean checkAppInstalled() {
        PackageInfo packageInfo = null;
        try {
            // Looks up this app's own package name with flags 0. A NameNotFoundException leaves
            // packageInfo null, so the method returns false.
            packageInfo = AppContext.getInstance().getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (packageInfo != null);
    }

}
