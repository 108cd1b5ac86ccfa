package com.nortatra.news.entity

import com.nortatra.android.commonsdk.api.APIPageableResponseListData

class ResultsPageableResponse<T> : APIPageableResponseListData() {
    var results: ArrayList<T>? = null
    var channel: Channels? = null
    var author: Author? = null
    /**
     * A null results list counts as neither empty nor having more data.
     */
    fun isEmptyData(): Boolean {
        return getPageableData()?.isEmpty() == true
    }

    val hasMoreData: Boolean
        get() {
            return getPageableData()?.isNotEmpty() == true
        }

    override fun getPageableData(): ArrayList<T>? {
        return results
    }
}
