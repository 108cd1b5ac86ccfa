package com.elvedor.android.lib_share.share.sina

/**
 * Content kinds the Weibo sharer must provide, including a link card.
 */
internal interface WeiboShareAction {

    fun shareText()

    fun shareImage()

    fun shareMusic()

    fun shareVideo()

    fun shareLinkcard()

}
