/*
 * Runs a login or user-info request on one platform. Each call wires in a fresh
 * MyAuthorizeActionListener, so results reach the given builder's callbacks.
 */
package com.elvedor.android.lib_share.login

import cn.sharesdk.framework.Platform
import com.elvedor.android.lib_share.listener.MyAuthorizeActionListener

class AuthorizationPlatformImpl(val platform: Platform, val builder: AuthorizeResultCallBack.Builder.() -> Unit) {

    /**
     * Any authorization that is still valid is removed first, and SSO is switched off. Only then
     * is the listener set and authorize() called.
     */
    fun doAuthorize() {
        // 如果已经授权，需要先提出授权，不然无法获取到其他用户信息
        if(platform.isAuthValid) platform.removeAccount(true)
        // 关闭sso授权
        platform.SSOSetting(false)

        // 执行授权，获取授权的用户信息
        platform.setPlatformActionListener(MyAuthorizeActionListener(builder))
        platform.authorize()
    }

    /**
     * Same setup as doAuthorize, but this requests user info through showUser(null); results
     * arrive through the same listener.
     */
    fun doUserInfo() {
        // 如果已经授权，需要先提出授权，不然无法获取到其他用户信息
        if(platform.isAuthValid) platform.removeAccount(true)
        // 关闭sso授权
        platform.SSOSetting(false)

        // 执行授权，获取授权的用户信息
        platform.setPlatformActionListener(MyAuthorizeActionListener(builder))
        platform.showUser(null)
    }

}
