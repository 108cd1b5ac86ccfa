/*
 * Pairs a type label with an optional Article or Salon; toString prints all three, showing null
 * for missing ones.
 */
package com.nortatra.news.entity

const val LAST_SEEN_DATA = "config_last_seen_data"

data class LastSeenArticle(
    val type: String,
    val article: Article?,
    val salon: Salon?
) {
    override fun toString(): String {
        return "type[${type}], article[${article?.toString()}], salon[${salon?.toString()}]"
    }
}
