package com.elvedor.android.lib_share.share.twitter

/**
 * Content kinds the Twitter sharer must provide: text, image and web page.
 */
internal interface TwitterShareAction {

    fun shareText()

    fun shareImage()

    fun shareWebPage()

}
