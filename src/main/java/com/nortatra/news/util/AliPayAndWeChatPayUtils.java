/*
 * Intercepts URLs loaded in a WebView and sends payment-related ones to external apps or to the
 * Alipay SDK. handleUrl tries startAliPay first and calls startWeChatPay only when that returns
 * false, and a true result tells the caller the URL was consumed. App-scheme URLs launch the
 * matching installed app or show an install toast. Other URLs may be handed to PayTask for H5
 * interception when the context is a FragmentActivity. filterOpenHttpUrlIntent builds the intent
 * that opens a URL outside this app, and is used as a fallback when the payment code throws.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.nortatra.android.commonsdk.util.ToastHelper;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AliPayAndWeChatPayUtils {
    private static final String DS_TAG = "_dsWebView";
    public final static String ALI_MWEB_PAY = "https://mapi.alipay.com";
    public final static String ALI_MWEB_PAY_2 = "https://mclient.alipay.com";
    public final static String WX_MWEB_URL = "https://wx.tenpay.com";


    /**
     * Resolves browsable ACTION_VIEW handlers for the uri and keeps only those from other
     * packages, so this app is never offered to itself. Two or more matches give a chooser, one
     * match returns that explicit intent, and no match (or only this app) returns the generic
     * webIntent. E.g. this app plus two browsers yields a chooser with two entries.
     */
    public static Intent filterOpenHttpUrlIntent(Context context, Uri uri) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW).setData(uri).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(webIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resolveInfos.isEmpty()) {
            List<Intent> targetIntents = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                Intent resultIntent = new Intent(Intent.ACTION_VIEW);
                resultIntent.setData(uri);
                resultIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.setPackage(resolveInfo.activityInfo.packageName);
                resultIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                // Compares against the owning application's package, so every activity this app
                // declares for the uri is dropped.
                if (!context.getPackageName().equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                    targetIntents.add(resultIntent);
                }
            }
            if (targetIntents.size() > 1) {
                // remove(0) makes the first target the chooser's main intent, so it is not also
                // listed in EXTRA_INITIAL_INTENTS.
                Intent chooserIntent = Intent.createChooser(targetIntents.remove(0), "");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return chooserIntent;
            } else if (targetIntents.size() == 1) {
                return targetIntents.get(0);
            }
        }
        return webIntent;
    }

    /**
     * Returns true when a payment path handled the URL and the caller should not load it; a null
     * URL returns false.
     */
    public static boolean handleUrl(Context context, WebView webView, String url) {

        if (url == null) return false;
        Log.d(DS_TAG, url);
        if (startAliPay(context,webView, url))
            return true;
        return startWeChatPay(context, url);

    }

    private static boolean startAliPay(final Context context, final WebView view, String url) {
        try {
            // Returns true whether the app was launched or only the toast shown, so the WebView
            // never tries to load this scheme itself.
            if (url.startsWith("alipays://platformapi/startApp")) {
                if (CommonUtils.isAvailable(context, "com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastHelper.toastMessage("请安装支付宝客户端以完成支付操作。");
                }
                return true;
            } else if (!url.contains("mclient.alipay.com/cashier/mobilepay.htm") && (!EnvUtils.isSandBox() || !url.contains("mobileclientgw.alipaydev.com/cashier/mobilepay.htm"))) {
                // PayTask needs an activity to intercept the H5 payment url
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    // Returns whether the SDK took over the H5 URL; the result arrives later in
                    // the callback, which posts loadUrl through MainLooper because a WebView must
                    // be touched on the UI thread.
                    return new PayTask(activity).payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            // 支付结果返回
                            final String url = result.getReturnUrl();

                            AppLogger.log("resultCode: " + result.getResultCode() + ", resultUrl : " + url);

                            if ("9000".equals(result.getResultCode()) || "4000".equals(result.getResultCode())) {

                            } else if ("6001".equals(result.getResultCode())) {

                            }

                            // An empty return URL leaves the WebView on its current page.
                            if (!TextUtils.isEmpty(url)) {
                                MainLooper.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });
                }
            }


            // Excluded cashier URLs and any context that is not a FragmentActivity end here with
            // false, which lets handleUrl try the next scheme.
            return false;
        } catch (Exception e) {
            Log.e(DS_TAG, "", e);
        }

        // Reached only after the try block throws; the URL is then opened outside the app, and
        // false is still returned.
        try {
            context.startActivity(filterOpenHttpUrlIntent(context,Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean startWeChatPay(Context context, String url) {
        try {
            if (url.startsWith("weixin://wap/pay")) {
                if (CommonUtils.isAvailable(context, "com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastHelper.toastMessage("请安装微信客户端以完成支付操作。");
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e(DS_TAG, "", e);
        }

        // Reached only when the try block throws; it opens the URL externally and still reports
        // false.
        try {
            context.startActivity(filterOpenHttpUrlIntent(context,Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
