package com.elvedor.android.lib_share.share.wechat

/**
 * One entry point per WeChat friends share type, including mini programs.
 */
interface WeChatShareAction {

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
    //分享小程序
    fun shareMiniProgram()
}
