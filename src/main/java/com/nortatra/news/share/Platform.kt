/*
 * Lists the share targets. ofAuthorize handles only Wechat and SinaWeibo specially.
 */
package com.nortatra.news.share

enum class Platform {
    Wechat, WechatFavourite, WechatMoments, SinaWeibo, Twitter;
}
