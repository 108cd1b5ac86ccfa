/*
 * Pairs a nullable app label with a model name, used as FollowData's content type.
 */
package com.nortatra.news.entity

data class FollowContentType(
    val app_label: String?,
    val model: String?
)
