/*
 * Declares the three content kinds a Twitter sharer must handle.
 */
package com.nortatra.news.share.share.twitter

interface TwitterShareAction {
    fun shareText()
    fun shareImage()
    fun shareWebPage()
}
