/*
 * Runs one authorization or user-info request on a ShareSDK platform, with a new
 * MyAuthorizeActionListener wrapping the caller's handlers.
 */
package com.nortatra.news.share.login

import cn.sharesdk.framework.Platform
import com.nortatra.news.share.listener.MyAuthorizeActionListener

class AuthorizationPlatformImpl(val platform: Platform, val builder: (AuthorizeResultCallBack.Builder.() -> Unit)) {

  fun doAuthorize() {
    // A still-valid authorization is removed first, so each request starts a new login instead of
    // reusing stored credentials.
    if (platform.isAuthValid) {
      platform.removeAccount(true)
    }
    platform.SSOSetting(false)
    // The listener is attached before the request starts, so that request's callbacks reach it.
    platform.setPlatformActionListener(MyAuthorizeActionListener(builder))
    platform.authorize()
  }

  fun doUserInfo() {
    if (platform.isAuthValid) {
      platform.removeAccount(true)
    }
    platform.SSOSetting(false)
    platform.setPlatformActionListener(MyAuthorizeActionListener(builder))
    platform.showUser(null)
  }
}
