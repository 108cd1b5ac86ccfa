/*
 * Provider with no platform, whose authorize and user-info calls do nothing.
 */
package com.nortatra.news.share.login

import cn.sharesdk.framework.Platform

class EmptyLogin : AuthorizeAction() {
    override fun getPlatform(): Platform? {
        return null
    }

}
