package com.elvedor.android.lib_share.share.qq

/**
 * Content kinds the QQ sharer must provide: text, image and music.
 */
internal interface QQShareAction {
    /**
     * 分享文字
     */
    fun shareText()

    /**
     * 分享图片
     */
    fun shareImage()

    /**
     * 分享音乐
     */
    fun shareMusic()

}
