/*
 * Adds download progress reporting. When the request's full URL string has a callback in the
 * shared static map, the response body is swapped for a FileDownloadProgressBody. Callers register
 * with addListener before the request runs, and the body removes the entry when it finishes.
 * Requests without a listener, and responses without a body, pass through unchanged.
 */
package com.android.arch.network.callback

import okhttp3.Interceptor
import okhttp3.Response
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileDownloadProgressInterceptor @Inject constructor() : Interceptor {

    companion object {

        private val LISTENER_MAP: MutableMap<String, FileDownloadCallback> = HashMap()

        @JvmStatic
        fun addListener(url: String, listener: FileDownloadCallback) {
            // A second registration for the same URL replaces the first.
            LISTENER_MAP[url] = listener
        }

        @JvmStatic
        fun getListener(url: String): FileDownloadCallback? {
            return LISTENER_MAP[url]
        }

        @JvmStatic
        fun removeListener(url: String) {
            LISTENER_MAP.remove(url)
        }

    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val listener = getListener(url) ?: return chain.proceed(request)

        val response = chain.proceed(request)
        val responseBody = response.body ?: return response

        return response.newBuilder().body(FileDownloadProgressBody(url, responseBody, listener))
            .build()
    }

}
