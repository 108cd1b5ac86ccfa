/*
 * Logs each request and its response through AppLogger under the tag "http". The request is logged
 * before the call proceeds, with POST bodies turned into text. The call is then timed, and the
 * response is logged with its code, duration, protocol, headers and, for textual content types,
 * its body. The response body is read from a cloned buffer, so the caller can still consume it.
 * Errors raised while logging become log entries or error strings, while failures of the call
 * itself are logged and rethrown.
 */
package com.android.arch.network.interceptor

import com.android.arch.util.ZipHelper

import com.nortatra.news.util.log.AppLogger

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

import okio.Buffer
import okio.BufferedSource

class LoggerInterceptor : Interceptor {

    companion object {

        private const val LOG_TAG = "http"

        /**
         * The text between the first '[' and the final character is kept, so "[UTF-8]" becomes
         * "UTF-8"; a string without '[' is returned as it is.
         */
        fun convertCharset(charset: Charset): String {
            var s = charset.toString()
            val firstIndex: Int = s.indexOf("[")
            if (firstIndex != -1) {
                s = s.substring(firstIndex + 1, s.length - 1)
            }
            return s
        }

        fun isHtml(mediaType: MediaType?): Boolean {
            if (mediaType?.subtype == null) return false
            // Matching uses the lowercased subtype, so "text/HTML" and "application/xhtml+xml"
            // both count as HTML.
            return mediaType.subtype.lowercase().contains("html")
        }

        fun isText(mediaType: MediaType?): Boolean {
            if (mediaType?.type == null) return false
            return mediaType.type == "text"
        }

        fun isForm(mediaType: MediaType?): Boolean {
            if (mediaType?.subtype == null) return false
            return mediaType.subtype.lowercase().contains("x-www-form-urlencoded")
        }

        fun isPlain(mediaType: MediaType?): Boolean {
            if (mediaType?.subtype == null) return false
            return mediaType.subtype.lowercase().contains("plain")
        }

        fun isJson(mediaType: MediaType?): Boolean {
            if (mediaType?.subtype == null) return false
            return mediaType.subtype.lowercase().contains("json")
        }

        fun isXml(mediaType: MediaType?): Boolean {
            if (mediaType?.subtype == null) return false
            return mediaType.subtype.lowercase().contains("xml")
        }

        /**
         * A body is logged if its type is text or its subtype contains plain, json,
         * x-www-form-urlencoded, html or xml; for example, application/vnd.api+json passes because
         * its subtype contains "json".
         */
        fun isParseable(mediaType: MediaType?): Boolean {
            mediaType?.type ?: return false
            return isText(mediaType) || isPlain(mediaType) || isJson(mediaType) || isForm(mediaType) || isHtml(mediaType) || isXml(mediaType)
        }

        fun unicodeDecode(string: String?): String {
            string ?: return ""
            val unicode = StringBuffer()
            var i = 0
            while (i < string.length) {
                // 若字符非为斜杠\, 则将字符直接加入到unicode字符串中
                if (string[i] == '\\') {
                    // 若字符为\且并非最后5个字符, 判断其后是否为u
                    if (i < string.length - 5) {
                        if (string[i + 1] == 'u' || string[i + 1] == 'U') {
                            try {
                                val hex = string.substring(i + 2, i + 6)
                                // 强制转换
                                val charCode = hex.toInt(16).toChar()
                                unicode.append(charCode)
                                // 跳过已解析的5个字符
                                i += 5
                            } catch (e: NumberFormatException) {
                                // Only the backslash is appended for bad hex; the 'u' and the
                                // digits are then copied as ordinary characters on later passes.
                                unicode.append(string[i])
                            }
                        } else {
                            // 将'\'加入到unicode中.因为是转义字符, 所以仅添加'\'
                            unicode.append(string[i])
                        }
                    } else {
                        unicode.append(string[i])
                    }
                } else {
                    unicode.append(string[i])
                }
                i++
            }
            return unicode.toString()
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        logForRequest(request)

        return try {

            // The measured time covers proceed(), which includes all later interceptors and the
            // network round trip.
            val startNs = System.nanoTime()
            val response = chain.proceed(request)
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

            logForResponse(response, tookMs)

            response
        } catch (e: Exception) {
            AppLogger.tag(LOG_TAG).logError(e, "response => " + request.url + " FAILED")
            // The exception is rethrown after logging, so the caller sees the same failure as it
            // would without this interceptor.
            throw e
        }
    }

    /**
     * logForRequest : 请求日志服务机
     *
     * @param request [Request]
     */
    private fun logForRequest(request: Request) {
        try {
            val logBuffer = StringBuilder()
            logBuffer.append("request => " + request.url)
            // For POST, the body text is appended after a '?', so form data appears as a
            // query-like string; other methods log only the URL.
            if (request.method == "POST") {
                logBuffer.append("?" + requestBodyToString(request) + "\n")
            } else {
                logBuffer.append("\n")
            }
            logBuffer.append("[method=" + request.method + "]")
            request.body?.apply {
                logBuffer.append("[mediaType=" + contentType() + "]")
            }
            val headers = request.headers
            if (headers.size > 0) {
                logBuffer.append("\n" + headers.toString())
            }
            AppLogger.tag(LOG_TAG).logObject(logBuffer)
        } catch (e: Exception) {
            // Errors while building the request log are logged here and not thrown, so the request
            // still proceeds.
            AppLogger.tag(LOG_TAG).logError(e, "request => ${request.url} FAILED")
        }
    }

    /**
     * logForResponse : 响应日志服务机
     *
     * @param response [Response]
     * @param tookMs [Long]
     */
    private fun logForResponse(response: Response, tookMs: Long) {
        val logBuffer = StringBuilder()
        logBuffer.append("response => ")
        logBuffer.append("[url = ${response.request.url}]\n")
        logBuffer.append("[code=${response.code}]")
        logBuffer.append(String.format("[%sms]", tookMs))
        logBuffer.append("[protocol = ${response.protocol}]")
        val headers = response.headers
        if (headers.size > 0) {
            logBuffer.append("\n" + headers.toString())
        }
        // Bodies with a missing or non-textual content type, such as images, are not read; only
        // the headers are logged.
        val contentString = if (response.body?.contentType()?.let { isParseable(it) } == true) {
             responseBodyToString(response)
        } else {
            ""
        }
        if (contentString?.isNotEmpty() == true) {
            logBuffer.append("\n" + contentString)
        }
        AppLogger.tag(LOG_TAG).logMessage(logBuffer.toString())
    }

    /**
     * requestBodyToString : 请求数据体转化为string
     *
     * @param request [Request]
     * @return [String]
     */
    private fun requestBodyToString(request: Request): String {
        return try {
            when (val body = request.newBuilder().build().body) {
                is MultipartBody -> {
                    // Each multipart text field under 1024 bytes is rendered as name=value and
                    // joined with '&'; file parts are left out.
                    mutableMapOf<String, String>().apply {
                        val map2 = mutableMapOf<String, String>()
                        val map3 = mutableMapOf<String, String>()
                        body.parts.forEach {
                            val requestBody = it.body
                            val headers = it.headers
                            if (headers != null && headers.size > 0) {
                                val headerData = headers.value(0).replace(" ", "").replace("\"", "").split(";")
                                when (headerData.size) {
                                    2 -> {
                                        val fileName = headerData[1].split("=")
                                        if (fileName.size > 1) {
                                            if (requestBody.contentLength() < 1024 /*小于一定大小*/) {
                                                // 此处把请求体转为utf8的字符串
                                                map2[fileName[1]] = Buffer().also { buffer ->
                                                    requestBody.writeTo(buffer)
                                                }.readUtf8()
                                            }
                                        }
                                    }
                                    3 -> {
                                        map3[headerData[1].split("=").let { if (it.size > 1) it[1] else "" }] = headerData[2].split("=").let { if (it.size > 1) it[1] else "" }
                                    }
                                }
                            }
                        }
                        this.putAll(map2)
                    }.map { "${it.key}=${it.value}" }.joinToString("&")
                }
                else -> {
                    // Other bodies are written out in full and read back as UTF-8; a null body
                    // gives an empty string.
                    Buffer().also { buffer ->
                        body?.writeTo(buffer)
                    }.readUtf8()
                }
            }

        } catch (e: IOException) {
            "{\"error\": \"" + e.message + "\"}"
        }
    }

    /**
     * responseBodyToString : 响应数据体转化为string
     *
     * @param response [Response]
     * @return [String]
     */
    private fun responseBodyToString(response: Response): String {
        return try {
            response.newBuilder().build().body?.let {
                val source: BufferedSource = it.source()
                // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body, or as
                // much as arrives before the end of the stream.
                source.request(Long.MAX_VALUE)
                val bodyContentEncoding = response.headers["Content-Encoding"]
                // Reading the clone leaves the source buffer intact, so the application can still
                // read the response body afterwards.
                val buffer = source.buffer().clone()
                var charset: Charset = Charset.forName("UTF-8")
                val contentType: MediaType? = it.contentType()
                if (contentType != null) {
                    // charset() falls back to the UTF-8 passed in when the content type names no
                    // charset.
                    charset = contentType.charset(charset)!!;
                }
                // For gzip or zlib, the raw buffered bytes go to ZipHelper together with the
                // charset name; any other encoding is read directly as text.
                if (bodyContentEncoding != null
                    && bodyContentEncoding.equals("gzip", ignoreCase = true)
                ) {
                    val result = ZipHelper.decompressForGzip(
                        buffer.readByteArray(), convertCharset(charset)
                    )
                    result
                } else if (bodyContentEncoding != null
                    && bodyContentEncoding.equals("zlib", ignoreCase = true)
                ) {
                    val result = ZipHelper.decompressToStringForZlib(
                        buffer.readByteArray(), convertCharset(charset)
                    )
                    result

                } else {
                    // With no Content-Encoding, or an encoding that is neither gzip nor zlib, the
                    // bytes are decoded with the chosen charset.
                    buffer.readString(charset)
                }
            } ?: "{\"error\": \"Response Body is NULL\"}"

        } catch (e: Exception) {
            "{\"error\": \"" + e.message + "\"}"
        }
    }
}
