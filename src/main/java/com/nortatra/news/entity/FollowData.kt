/*
 * An item identified by id and content type, with optional author and channel and a mutable unread
 * flag.
 */
package com.nortatra.news.entity

data class FollowData(
    val object_id: String?,
    val content_type: FollowContentType?,
    val author: Author?,
    val channel: Channels?,
    var unread: Boolean
)
