/*
 * Breaking news item whose equality and hash ignore id and show.
 */
package com.nortatra.news.entity

data class BreakingNews(
    val id: Int,
    val text: String?,
    val url: String?,
    val label: String?,
    val show: Boolean = false
) {
    /**
     * Two items with the same text, url and label are equal even if their id or show flag differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BreakingNews

        if (text != other.text) return false
        if (url != other.url) return false
        if (label != other.label) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal items always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }
}
