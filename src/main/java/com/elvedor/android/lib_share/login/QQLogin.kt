/*
 * Login against the QQ platform, looked up from ShareSDK each time platform is read.
 */
package com.elvedor.android.lib_share.login

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ

class QQLogin: AuthorizeAction() {

    override val platform: Platform?
        get() = ShareSDK.getPlatform(QQ.NAME)

}
