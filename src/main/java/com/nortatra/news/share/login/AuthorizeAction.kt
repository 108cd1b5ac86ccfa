/*
 * Base class for login providers, where subclasses supply the platform. Both entry points return
 * without calling any handler when getPlatform returns null.
 */
package com.nortatra.news.share.login

import cn.sharesdk.framework.Platform

abstract class AuthorizeAction {
    fun doAuthorize(builder: AuthorizeResultCallBack.Builder.() -> Unit) {
        AuthorizationPlatformImpl(getPlatform() ?: return, builder).doAuthorize()
    }

    fun doUserInfo(builder: AuthorizeResultCallBack.Builder.() -> Unit) {
        AuthorizationPlatformImpl(getPlatform() ?: return, builder).doUserInfo()
    }

    abstract fun getPlatform(): Platform?
}
