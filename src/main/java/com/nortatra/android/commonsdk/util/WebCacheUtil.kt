/*
 * Wipes WebView state for the whole application: first the cache held by WebUICacheHelper, then
 * every session and persistent cookie, followed by a flush.
 */
package com.nortatra.android.commonsdk.util

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.android.arch.context.DFContextPotion
import io.galvafen.library.web.WebUICacheHelper

object WebCacheUtil {

    private fun clearCookie() {
        val ctx = DFContextPotion.currentApplication
        val cookieSyncManager = CookieSyncManager.createInstance(ctx)
        val cookieManager = CookieManager.getInstance()
        // Cookie acceptance is left switched on after the wipe.
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
        // sync requires the instance created by createInstance above.
        cookieSyncManager.sync()
    }

    @JvmStatic
    fun clearWebStorageAndCookie() {
        WebUICacheHelper.clearWebKitCache(DFContextPotion.currentApplication)
        clearCookie()
    }

}
