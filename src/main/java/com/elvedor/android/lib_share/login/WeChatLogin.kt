/*
 * Login against WeChat, looked up on each read; its results also carry cc_unionid.
 */
package com.elvedor.android.lib_share.login

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

class WeChatLogin: AuthorizeAction() {

    override val platform: Platform?
        get() = ShareSDK.getPlatform(Wechat.NAME)
}
