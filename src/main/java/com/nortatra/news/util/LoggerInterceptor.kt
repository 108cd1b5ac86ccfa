package com.nortatra.news.util

import android.text.TextUtils
import com.orhanobut.logger.Logger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response

/**
 * Title:请求，返回的日志信息
 */
class LoggerInterceptor : Interceptor {

    companion object {
        fun isParseable(mediaType: MediaType?): Boolean {
            if (mediaType == null || mediaType.type() == null) {
                return false
            }
            return isText(mediaType) || isPlain(mediaType) ||
                    isJson(mediaType) || isForm(mediaType) ||
                    isHtml(mediaType) || isXml(mediaType)
        }

        fun isText(mediaType: MediaType?): Boolean {
            if (mediaType == null) return false
            return mediaType.type() == "text"
        }

        fun isPlain(mediaType: MediaType?): Boolean {
            if (mediaType == null) return false
            // Substring matching also accepts compound subtypes, for example "problem+json" via
            // isJson or "xhtml+xml" via isXml.
            return mediaType.subtype()
                    .toLowerCase()
                    .contains("plain")
        }

        fun isJson(mediaType: MediaType?): Boolean {
            if (mediaType == null) return false
            return mediaType.subtype()
                    .toLowerCase()
                    .contains("json")
        }

        fun isXml(mediaType: MediaType?): Boolean {
            if (mediaType == null) return false
            return mediaType.subtype()
                    .toLowerCase()
                    .contains("xml")
        }

        fun isHtml(mediaType: MediaType?): Boolean {
            if (mediaType == null) return false
            return mediaType.subtype()
                    .toLowerCase()
                    .contains("html")
        }

        fun isForm(mediaType: MediaType?): Boolean {
            if (mediaType == null) return false
            return mediaType.subtype()
                    .toLowerCase()
                    .contains("x-www-form-urlencoded")
        }

        fun unicodeDecode(unicodeStr: String?): String {
            unicodeStr ?: return ""
            val retBuf = StringBuffer()
            val maxLoop = unicodeStr.length
            var i = 0
            while (i < maxLoop) {
                if (unicodeStr[i] == '\\') {
                    // i < maxLoop - 5 guarantees indices i+2..i+5 exist, so substring(i + 2, i +
                    // 6) cannot run past the end.
                    if (i < maxLoop - 5 && (unicodeStr[i + 1] == 'u' || unicodeStr[i + 1] == 'U')) {
                        val c: Char
                        //将十六进制 unicode 字符转成 Char 类型
                        try {
                            val charStr = unicodeStr.substring(i + 2, i + 6)
                            val code = Integer.parseInt(charStr, 16)  // 16表示参数为16进制
                            c = code.toChar()
                            retBuf.append(c)
                            // Together with the i++ below this consumes all six characters of the
                            // escape.
                            i += 5
                        } catch (localNumberFormatException: NumberFormatException) {
                            // On invalid hex only the backslash is kept; the following characters
                            // are then copied normally on later passes.
                            retBuf.append(unicodeStr[i])
                        }

                    } else {
                        retBuf.append(unicodeStr[i])
                    }
                } else {
                    retBuf.append(unicodeStr[i])
                }
                i++
            }
            return retBuf.toString()
        }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logForRequest(request)
        // The request is logged before proceeding, and the same response object is returned after
        // logging.
        val response = chain.proceed(request)
        return logForResponse(response)
    }

    private fun logForResponse(response: Response): Response {
        //===>response log
        val builder = StringBuilder()
        builder.append("response => ")
                .append("[url = ${response.request().url()}]")
                .append("\n[code = ${response.code()}]")
                .append("\n[protocol = ${response.protocol()}]")
        if (!TextUtils.isEmpty(response.message())) {
            builder.append("\n[message = ${response.message()}]")
        }

        response.body()?.let {
            //解析
            if (isParseable(it.contentType())) {
                builder.append("\n[mediaType = ${it.contentType()}]")
                try {
                    val body = response.newBuilder().build().body()
                    body?.let {
                        val source = body.source()
                        // Buffers the entire body. Reading a clone of the buffer leaves the
                        // original bytes unconsumed for the real consumer.
                        source.request(Long.MAX_VALUE) // Buffer the entire body.
                        val buffer = source.buffer
                        // The declared charset is ignored; bytes are always decoded as UTF-8.
                        val charset = Charsets.UTF_8
                        var bodyString = buffer.clone().readString(charset)
                        if (response.request().url().toString().toLowerCase().contains("appv2")) {
                            bodyString = unicodeDecode(bodyString)
                        }
                        builder.append("\n ${bodyString}")
                    }
                } catch (e: Exception) {
                    // Any failure while reading is logged in place of the body, and the response
                    // is still returned.
                    builder.append("\n[body = error -> ${e.message}]")
                }
            }
        }
        Logger.t("http").d(builder.toString())
        return response
    }

    private fun logForRequest(request: Request) {
        try {
            val url = request.url().toString()
            val headers = request.headers()
            Logger.t("http").d("request => $url}" +
                    "\n[method = ${request.method()}]" +
                    "\n[\n$headers]\n"
            )
        } catch (e: Exception) {
            // Errors here are only printed, so logging never stops the request from proceeding.
            e.printStackTrace()
        }
    }
}
