/*
 * Declares the six WeChat Favorite share kinds; each takes no arguments and returns nothing.
 */
package com.nortatra.news.share.share.wechat_favourite

internal interface WeChatFavouriteShareAction {

    fun shareText()
    fun shareImage()
    fun shareWebPage()
    fun shareFile()
    fun shareMusic()
    fun shareVideo()

}
