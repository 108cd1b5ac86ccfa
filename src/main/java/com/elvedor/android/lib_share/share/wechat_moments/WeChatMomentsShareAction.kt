/*
 * Declares the five WeChat Moments share operations, one per content type.
 */
package com.elvedor.android.lib_share.share.wechat_moments

internal interface WeChatMomentsShareAction {
    fun shareText()
    fun shareImage()
    fun shareMusic()
    fun shareVideo()
    fun shareWebPage()
}
