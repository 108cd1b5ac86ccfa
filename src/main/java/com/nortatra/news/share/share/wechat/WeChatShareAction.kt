/*
 * Declares the seven content kinds a WeChat sharer must handle.
 */
package com.nortatra.news.share.share.wechat

interface WeChatShareAction {
    fun shareText()
    fun shareImage()
    fun shareVideo()
    fun shareMusic()
    fun shareWebPage()
    fun shareMiniProgram()
    fun shareFile()
}
