package com.elvedor.android.lib_share.share.wechat_favourite

/**
 * Favourite share types. Unlike WeChatShareAction, there is no mini program entry.
 */
interface WeChatFavouriteShareAction {
    //分享文本
    fun shareText()
    //分享图片
    fun shareImage()
    //分享音乐
    fun shareMusic()
    //分享视频
    fun shareVideo()
    //分享网页
    fun shareWebPage()
    //分享文件
    fun shareFile()
}
