/*
 * A process-wide list of URLs guarded by the object's lock, which every method takes. Duplicates
 * are kept, remove takes out one entry per call, and the getter returns a copy that callers can
 * iterate while others change the list.
 */
package com.landaria.webview

/**
 * Pages whose WebView history is cleared once they have loaded (loadUrlCleaningHistory).
 */
object WebviewHistoryCleanHelper {

    private val urlsToClean = mutableListOf<String>()

    @Synchronized
    fun addUrlToClean(url: String) {
        urlsToClean.add(url)
    }

    @Synchronized
    fun getUrlsToClean(): List<String> = urlsToClean.toList()

    @Synchronized
    fun removeUrlToClean(url: String) {
        urlsToClean.remove(url)
    }
}
