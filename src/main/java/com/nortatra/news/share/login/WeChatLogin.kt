/*
 * Login provider backed by ShareSDK's WeChat platform, the only one whose success map adds
 * cc_unionid.
 */
package com.nortatra.news.share.login

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

class WeChatLogin : AuthorizeAction() {
    override fun getPlatform(): Platform? {
        return ShareSDK.getPlatform(Wechat.NAME)
    }

}
