/*
 * A paged response whose pageableData is the results list, optionally carrying a channel and an
 * author.
 */
package com.nortatra.news.entity

import com.nortatra.android.commonsdk.api.APIPageableResponseListData

class ResultsPageableResponse<T> : APIPageableResponseListData<T>() {
    var results: ArrayList<T>? = null
    var channel: Channels? = null
    var author: Author? = null
    /**
     * Both this and hasMoreData are false when results is null, so a missing list counts as
     * neither empty nor having more.
     */
    fun isEmptyData(): Boolean {
        return pageableData?.isEmpty() == true
    }

    val hasMoreData: Boolean
        get() {
            return pageableData?.isNotEmpty() == true
        }

    override val pageableData: ArrayList<T>?
        get() = results
}
