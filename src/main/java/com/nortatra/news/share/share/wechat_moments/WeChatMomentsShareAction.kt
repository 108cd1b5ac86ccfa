/*
 * Declares the five WeChat Moments share kinds; there is no shareFile here.
 */
package com.nortatra.news.share.share.wechat_moments

internal interface WeChatMomentsShareAction {

    fun shareText()
    fun shareImage()
    fun shareWebPage()
    fun shareMusic()
    fun shareVideo()

}
