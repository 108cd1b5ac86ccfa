/*
 * Clears the WebView cache through WebUICacheHelper using the application context. It then removes
 * session and persistent cookies via CookieManager and flushes the change with CookieSyncManager.
 */
package com.nortatra.android.commonres.helper

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import io.galvafen.library.mvp.util.AppUtils
import io.galvafen.library.web.WebUICacheHelper
import kotlin.jvm.JvmStatic

object WebCacheHelper {
    @JvmStatic
    fun clearWebStorageAndCookie() {
        WebUICacheHelper.clearWebKitCache(AppUtils.getApp())
        clearCookie()
    }

    private fun clearCookie() {
        // createInstance must run before the sync call at the end.
        val cookieSyncMngr = CookieSyncManager.createInstance(AppUtils.getApp())
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
        cookieSyncMngr.sync()
    }
}
