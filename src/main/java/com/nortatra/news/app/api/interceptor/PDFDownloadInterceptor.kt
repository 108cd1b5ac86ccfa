/*
 * Sends each request with replaced version, user-agent and connection headers, and follows at most
 * one redirect. If the response code is 300–307 and `Location` parses as a URL, the original
 * request is rebuilt for that URL and sent again with the same headers. `generateNewRequest`
 * builds both requests, and `getValueEncoded` makes the user agent header-safe.
 */
package com.nortatra.news.app.api.interceptor

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Http Interceptor that can append useful info for each
 * request to the server.
 */
class PDFDownloadInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(generateNewRequest(request, request.url))


        if (response.code in 300..307) {
            // A missing header defaults to "", which does not parse, so `url` is null and the
            // redirect response itself is returned.
            val url = (response.header("Location", "") ?: "").toHttpUrlOrNull()
            url?.let {
                // The first body is closed before the second call so its connection is released;
                // the redirect target's own redirects are not followed.
                response.body?.close()
                response = chain.proceed(generateNewRequest(request, url))
            }
        }
        return response
    }


    private fun generateNewRequest(originalRequest: Request, appendLangUrl: HttpUrl): Request {
        val valueEncoded = getValueEncoded(AuthTokenInterceptor.USER_AGENT)
        // `header()` replaces any value of the same name already on the original request, rather
        // than adding a second one.
        return originalRequest.newBuilder()
                .url(appendLangUrl)
                .header("X-API-Version", "2.4.2")
                .header("User-Agent", valueEncoded)
                .header("Connection", "Close")
                .build()
    }


    private fun getValueEncoded(value: String?): String {
        if (value == null) {
            return "null"
        }
        // Newlines are removed first. Then if any character is a control character or outside
        // ASCII, the whole string is URL-encoded in UTF-8. For example, "App/1.0 é" becomes
        // "App%2F1.0+%C3%A9", while pure printable ASCII is returned as-is. Null becomes the
        // literal text "null".
        val nativeValue = value.replace("\n".toRegex(), "")
        var encodedValue = nativeValue
        val charLength = nativeValue.length
        for (index in 0..charLength - 1) {
            val c = nativeValue[index]
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    encodedValue = URLEncoder.encode(nativeValue, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            }
        }
        return encodedValue
    }
}
