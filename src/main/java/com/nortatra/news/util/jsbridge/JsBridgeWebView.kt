/*
 * A WebView subclass that decides what happens to each link a page opens. Every navigation goes
 * through handleUrlLoading, which tries tel/mailto links, custom-scheme links, payment pages,
 * social share pages and intent or other non-web schemes in a fixed order; it returns true when it
 * handled the link itself and false to let the WebView load it. Both loadUrl overrides copy the
 * app's login cookies into the WebView, set the user agent for the site and refresh the bridge's
 * data-injection flag before loading. The companion functions are static helpers that other code
 * can call with any WebView.
 */
package com.nortatra.news.util.jsbridge

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nortatra.android.commonsdk.util.StringUtils
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.news.R
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.interceptor.AuthTokenInterceptor
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.share.OneShare
import com.nortatra.news.share.entity.ShareConfig
import com.nortatra.news.share.share.twitter.TwitterShare
import com.nortatra.news.ui.web.QualsonBridge
import com.nortatra.news.util.AliPayAndWeChatPayUtils
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.jsbridge.BridgeWebView
import com.nortatra.news.util.log.AppLogger
import okhttp3.Cookie

class JsBridgeWebView : BridgeWebView {
    var mOptionalWxH5Refer: String? = null

    private lateinit var qualsonBridge: QualsonBridge

    constructor(context: Context) : super(getFixedContext(context)) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(getFixedContext(context), attrs, defStyle) {
        initView()
    }

    private fun checkCanInjectData(url: String?) {
        if (url != null && url.isNotEmpty() && (url.startsWith("https://") || url.startsWith("http://"))) {
            val uri1 = Uri.parse("https://news-site.example")
            val uri2 = Uri.parse(url)
            qualsonBridge.setCanInjectData(uri2.scheme == uri1.scheme && uri2.host == uri1.host)
        }
    }

    private fun handleUrlLoading(view: WebView, url: String): Boolean {
        // The decoded form is used for the tel/mailto, custom-scheme and share checks, while the
        // raw form is used for payment, intent and referer handling.
        val realUrl = Uri.decode(url)

        checkCanInjectData(url)

        if (openInternalUrl(view, realUrl)) {
            return true
        }
        if (openBeldarixUrl(view, realUrl)) {
            return true
        }
        // http header refer stuff
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.startsWith("https://wx.tenpay.com") || url.startsWith("https://mapi.alipay.com") || url.startsWith("https://mclient.alipay.com")) {
                // treat as normal url loading
            } else {
                val uri = Uri.parse(url)
                if (uri.scheme != null) {
                    mOptionalWxH5Refer = uri.scheme + "://" + uri.host
                }
            }
        }
        if (AliPayAndWeChatPayUtils.handleUrl(context, view, url)) {
            return true
        }
        if (url.startsWith("https://wx.tenpay.com")) {
            // treat refer stuff
            val header = LinkedHashMap<String, String>()
            var optionalRefer = Uri.parse(url).getQueryParameter("redirect_url")
            if (optionalRefer != null || mOptionalWxH5Refer != null) {
                optionalRefer = optionalRefer ?: mOptionalWxH5Refer ?: ""
            } else {
                optionalRefer = ""
            }
            header["Referer"] = optionalRefer
            view.loadUrl(url, header)
        } else if (startWhatsAppInvite(view, realUrl)) {
            return true
        } else if (startTwitterInvite(view, realUrl)) {
            return true
        } else if (startLineInvite(view, realUrl)) {
            return true
        } else if (startTelegramInvite(view, realUrl)) {
            return true
        } else if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(intent)
            } catch (e: Exception) {
            }
            return true
        } else if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "")
            }
            return true
        } else {
            //open url(http uri) in webview
        }
        val markUrl = realUrl
        // The PDF event is posted but false is still returned, so the WebView goes on to load the
        // same URL.
        if (markUrl.endsWith(".pdf") || markUrl.endsWith(".PDF")) {
            BusProvider.getInstance()
                .post(BusEvent.ShouldLoadPDFEvent(markUrl))
        }
        return false
    }

    private fun initView() {
        qualsonBridge = QualsonBridge(this)
        setWebViewDebuggingEnabled(false)
        setShowProgressBar(true)
        // Both overloads feed the same handler, so older and newer platform versions follow the
        // same rules.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUrlLoading(view, url)
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                return handleUrlLoading(view, request?.url.toString())
            }
        }
    }

    private fun startFacebookInvite(view: WebView, url: String): Boolean {
        if (url.contains("https://www.facebook.com/dialog/share")) {
            try {
                val uri = Uri.parse(url)
                val appId = uri.getQueryParameter("app_id") ?: ""
                val linkUrl = uri.getQueryParameter("href") ?: ""
                val quote = uri.getQueryParameter("quote") ?: ""
                var canShare = false
                if (!TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(quote)) {
                    canShare = true
                }
                if (!canShare) return false
                var js =
                    "javascript:(function(){var closeElement = document.getElementsByClassName(\"c-modal__close_btn\");var i;for (i = 0; i < closeElement.length; i++) {" +
                            "   closeElement[i].click();}})()"
                view.loadUrl(js)
                ToastHelper.toastMessage(R.string.share_success)
                return true
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "")
            }
        }
        return false
    }

    /**
     * Requires the LINE app to be installed. A share URL needs a non-empty url or text parameter;
     * the app gets "text\nurl" as plain text, then injected script clicks every element with the
     * page's close-button class to close the share dialog, and a success toast is shown.
     */
    private fun startLineInvite(view: WebView, url: String): Boolean {
        if (!CommonUtils.isAvailable(view.context, "jp.naver.line.android")) return false
        if (url.contains("https://lineit.line.me/share/ui")) {
            try {
                val uri = Uri.parse(url)
                var linkUrl = uri.getQueryParameter("url")
                if (linkUrl == null)
                    linkUrl = ""
                var quote = uri.getQueryParameter("text")
                if (quote == null)
                    quote = ""
                var canShare = false
                if (!TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(quote)) {
                    canShare = true
                }
                if (!canShare) return false

                view.context.startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("jp.naver.line.android")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Intent.EXTRA_TEXT, "$quote\n$linkUrl"))
                var js =
                    "javascript:(function(){var closeElement = document.getElementsByClassName(\"c-modal__close_btn\");var i;for (i = 0; i < closeElement.length; i++) {" +
                            "   closeElement[i].click();}})()"
                view.loadUrl(js)
                ToastHelper.toastMessage(R.string.share_success)
                return true
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "")
                // A failed launch returns false, so the WebView loads the share page instead.
                return false
            }
        }
        // Other LINE plugin and login pages are reported as handled and are therefore never loaded
        // in the WebView.
        return (url.contains("https://social-plugins.line.me")
                || url.contains("https://access.line.me"))
    }

    /**
     * Same flow as the LINE handler, but for the Telegram app and its share URL; a failure returns
     * false.
     */
    private fun startTelegramInvite(view: WebView, url: String): Boolean {
        if (!CommonUtils.isAvailable(view.context, "org.telegram.messenger")) return false

        if (url.contains("https://telegram.me/share/url")) {
            try {
                val uri = Uri.parse(url)
                var linkUrl = uri.getQueryParameter("url")
                if (linkUrl == null)
                    linkUrl = ""
                var quote = uri.getQueryParameter("text")
                if (quote == null)
                    quote = ""
                var canShare = false
                if (!TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(quote)) {
                    canShare = true
                }
                if (!canShare) return false

                view.context.startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("org.telegram.messenger")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Intent.EXTRA_TEXT, "$quote\n$linkUrl"))
                var js =
                    "javascript:(function(){var closeElement = document.getElementsByClassName(\"c-modal__close_btn\");var i;for (i = 0; i < closeElement.length; i++) {" +
                            "   closeElement[i].click();}})()"
                view.loadUrl(js)
                ToastHelper.toastMessage(R.string.share_success)
                return true
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "")
            }
        }
        return false
    }

    /**
     * Unlike the other share handlers this does not check for an installed app; the tweet text is
     * passed to the share library, whose success, error and cancel callbacks are empty, and the
     * dialog is closed with the same injected script.
     */
    private fun startTwitterInvite(view: WebView, url: String): Boolean {
        if (url.contains("https://twitter.com/intent/tweet")) {
            try {
                val uri = Uri.parse(url)
                var linkUrl = uri.getQueryParameter("url")
                if (linkUrl == null)
                    linkUrl = ""
                var quote = uri.getQueryParameter("text")
                if (quote == null)
                    quote = ""
                var canShare = false
                if (!TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(quote)) {
                    canShare = true
                }
                if (!canShare) return false
                OneShare.get().with(context).setShareConfig(ShareConfig.Builder().apply { text = "$quote\n$linkUrl" }.build())
                    .setShareBuilder {
                        onSuccess {}
                        onError {}
                        onCancel {}
                    }.ofShare(TwitterShare()).shareText()
                var js =
                    "javascript:(function(){var closeElement = document.getElementsByClassName(\"c-modal__close_btn\");var i;for (i = 0; i < closeElement.length; i++) {" +
                            "   closeElement[i].click();}})()"
                view.loadUrl(js)
                ToastHelper.toastMessage(R.string.share_success)
                return true
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "")
            }
        }
        return false
    }

    private fun startWhatsAppInvite(view: WebView, url: String): Boolean {
        if (!CommonUtils.isAvailable(view.context, "com.whatsapp")) return false

        if (url.startsWith("whatsapp://")) {
            try {
                val uri = Uri.parse(url)
                view.context.startActivity(
                    Intent(Intent.ACTION_VIEW, uri).addCategory(
                        Intent.CATEGORY_DEFAULT
                    ).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                var js =
                    "javascript:(function(){var closeElement = document.getElementsByClassName(\"c-modal__close_btn\");var i;for (i = 0; i < closeElement.length; i++) {" +
                            "   closeElement[i].click();}})()"
                view.loadUrl(js)
                ToastHelper.toastMessage(R.string.share_success)
                return true
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "")
            }
        }
        return false
    }

    /**
     * The same constant that loadUrl writes into the settings for the site's pages.
     */
    override fun getCustomUserAgent(): String {
        return AuthTokenInterceptor.USER_AGENT
    }

    /**
     * Copies each cookie as a bare name=value pair, without domain, path or expiry, onto two fixed
     * origins. If reading the app's cookie store fails, the list stays empty and nothing is set;
     * flush then writes the WebView cookie store out.
     */
    private fun syncCookie() {
        val cookies = ArrayList<Cookie>()
        try {
            cookies.addAll(AppContext.getInstance().cookieJar.cookieStore.cookies)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in cookies) {
            cookieManager.setCookie(
                "http://staging.news-lab.example",
                cookie.name + "=" + cookie.value
            )
            cookieManager.setCookie("https://news-site.example", cookie.name + "=" + cookie.value)
        }
        CookieManager.getInstance().flush()
    }

    override fun loadUrl(url: String) {
        // Cookies are synced before the request starts so that the first load of the page already
        // carries the login session.
        if (AppContext.getInstance().isLogined) {
            syncCookie()
        }
        if (url.startsWith("https://news-site.example")) {
            settings.userAgentString = AuthTokenInterceptor.USER_AGENT
        }
        // The flag is updated before super.loadUrl so that the bridge has the right value for the
        // page about to load.
        checkCanInjectData(url)
        super.loadUrl(url)
    }

    /**
     * Same steps as the single-argument loadUrl, with the extra headers passed through to the
     * superclass.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        if (AppContext.getInstance().isLogined) {
            syncCookie()
        }
        if (url.startsWith("https://news-site.example")) {
            settings.userAgentString = AuthTokenInterceptor.USER_AGENT
        }
        checkCanInjectData(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    companion object {

        /**
         * Every constructor passes the context through this, so the WebView is built on a context
         * made from a fresh Configuration rather than the caller's context as is.
         */
        private fun getFixedContext(context: Context): Context {
            val config = Configuration()
            return context.createConfigurationContext(config)
        }

        @JvmStatic
        fun openBeldarixUrl(view: WebView, url: String?): Boolean {
            if (url == null) {
                return false
            }
            if (url.startsWith("beldarix://")) {
                val uri = Uri.parse(url)
                var intentTo: String? = null
                if (uri.pathSegments.size > 0) {
                    intentTo = uri.pathSegments[0]
                }
                if ("article" == intentTo || "channel" == intentTo
                        || "salon" == intentTo || "roundtable" == intentTo
                ) {
                    val internalUrl = "internalinitiumnews:/" + uri.path
                    try {
                        val intent = Intent()
                        intent.data = Uri.parse(internalUrl)
                        intent.action = Intent.ACTION_VIEW
                        // Restricting the package keeps the VIEW intent inside this app instead of
                        // offering other apps.
                        intent.setPackage(view.context.packageName)
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        view.loadUrl(url.replace("beldarix://", "https://"))
                    }
                } else {
                    view.loadUrl(url.replace("beldarix://", "https://"))
                }

                return true
            }
            return false
        }

        @JvmStatic
        fun openInternalUrl(view: WebView, url: String?): Boolean {
            if (url == null) {
                return false
            }
            if (url.startsWith("tel:")) {
                openTelToUrl(view.context, url)
                return true
            } else if (MailTo.isMailTo(url)) {
                return openMailToUrl(view.context, url)
            }
            return false
        }

        @JvmStatic
        fun openMailToUrl(context: Context, url: String): Boolean {
            try {
                val mailTo = MailTo.parse(url)
                var body = mailTo.body ?: ""
                val to = mailTo.to ?: ""
                val cc = mailTo.cc ?: ""
                val u = StringBuilder(url)
                u.insert("mailto:".length, "//")
                val parsedUri = Uri.parse(u.toString())
                if (TextUtils.isEmpty(body)) {
                    body = parsedUri.getQueryParameter("body") ?: ""
                }
                // The recipient goes into EXTRA_EMAIL only if it passes the email check; otherwise
                // an empty address is sent.
                val to_h5 = if (StringUtils.isEmail(to)) to else ""

                val intent = Intent(Intent.ACTION_SENDTO)
                intent.type = "text/plain"
                intent.data = Uri.parse(url)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to_h5))
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                intent.putExtra(Intent.EXTRA_CC, cc)
                intent.putExtra(Intent.EXTRA_TEXT, body)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(
                    Intent.createChooser(intent, "Email").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                return true
            } catch (e: Exception) {
                ToastHelper.toastMessage(R.string.none_app_deal_with)
                return false
            }
        }

        @JvmStatic
        fun openTelToUrl(context: Context, url: String) {
            try {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(
                    Intent.createChooser(intent, "Phone").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                ToastHelper.toastMessage(R.string.none_app_deal_with)
            }
        }
    }
}
