package com.elvedor.android.lib_share.share.qzone

/**
 * Content kinds the QZone sharer must provide: text, web page, image, music and video.
 */
internal interface QZoneShareAction {
    /**
     * 分享文字
     */
    fun shareText()

    /**
     * 分享链接
     */
    fun shareWebPage()

    /**
     * 分享图片
     */
    fun shareImage()

    /**
     * 分享音乐
     */
    fun shareMusic()

    /**
     * 分享视频
     */
    fun shareVideo()

}
