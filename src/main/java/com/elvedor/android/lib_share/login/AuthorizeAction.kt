/*
 * Base class for per-platform logins, where subclasses only supply the platform. A null platform
 * makes both requests return without calling any callback.
 */
package com.elvedor.android.lib_share.login

import cn.sharesdk.framework.Platform

abstract class AuthorizeAction {
    fun doAuthorize(builder: AuthorizeResultCallBack.Builder.() -> Unit) {
        val platform = platform ?: return
        AuthorizationPlatformImpl(platform, builder).doAuthorize()
    }

    fun doUserInfo(builder: AuthorizeResultCallBack.Builder.() -> Unit) {
        val platform = platform ?: return
        AuthorizationPlatformImpl(platform, builder).doUserInfo()
    }

    abstract val platform: Platform?

}
