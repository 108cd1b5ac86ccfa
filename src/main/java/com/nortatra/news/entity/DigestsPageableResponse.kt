/*
 * Paged digest response whose page data is the digests list. hasMoreData is true only for a
 * non-empty list, and isEmptyData is true for a null or empty list.
 */
package com.nortatra.news.entity

import com.nortatra.android.commonsdk.api.APIPageableResponseListData

class DigestsPageableResponse : APIPageableResponseListData<Digests>() {
    var channel: Channels? = null
    var digests: ArrayList<Digests>? = null

    override val pageableData: ArrayList<Digests>?
        get() = digests

    val hasMoreData: Boolean
        get() = pageableData?.isNotEmpty() ?: false

    fun isEmptyData(): Boolean {
        return pageableData?.isEmpty() ?: true
    }
}
