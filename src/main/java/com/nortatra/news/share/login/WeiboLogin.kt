/*
 * Login provider backed by ShareSDK's Sina Weibo platform, looked up by name on every request.
 */
package com.nortatra.news.share.login

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo

class WeiboLogin : AuthorizeAction() {
    override fun getPlatform(): Platform? {
        return ShareSDK.getPlatform(SinaWeibo.NAME)
    }

}
