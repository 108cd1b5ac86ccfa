/*
 * Share and login targets; ofAuthorize maps three of them to logins.
 */
package com.elvedor.android.lib_share

enum class Platform {
    QQ,
    QZone,
    Wechat,
    WechatFavourite,
    WechatMoments,
    SinaWeibo,
    Twitter
}
