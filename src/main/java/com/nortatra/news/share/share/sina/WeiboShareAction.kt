/*
 * Lists the five content kinds a Weibo sharer must handle.
 */
package com.nortatra.news.share.share.sina

interface WeiboShareAction {
    fun shareText()
    fun shareImage()
    fun shareVideo()
    fun shareMusic()
    fun shareLinkcard()
}
