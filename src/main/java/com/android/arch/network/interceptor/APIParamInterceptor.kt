/*
 * Adds extra parameters and headers from an APIParamProvider to each outgoing OkHttp request. For
 * GET and POST requests, the existing parameters are read from the query string, the form body, or
 * the small text fields of a multipart body. They are passed with the URL to the provider, and the
 * map it returns is written back in the same place: as query parameters, as a new form body, or as
 * form-data parts added after the original file parts. Provider headers are then set on every
 * request, whatever its method, before the rebuilt request continues down the chain.
 */
package com.android.arch.network.interceptor

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

/**
 * APIParamInterceptor : 自定义api拦截器, 用于插入额外的入参、请求头
 *
 * @description 自定义api拦截器, 用于插入额外的入参、请求头
 */
class APIParamInterceptor(private val apiParamProvider: APIParamProvider?) : Interceptor {

    companion object {

        /**
         * Values come back decoded; a name without a value maps to an empty string, and a repeated
         * name keeps only its first value, since queryParameter returns the first one.
         */
        private fun wrapRequestParams(url: HttpUrl): MutableMap<String, String> {
            val params = mutableMapOf<String, String>()
            for (queryParamName in url.queryParameterNames) {
                params[queryParamName] = url.queryParameter(queryParamName) ?: ""
            }
            return params
        }

        /**
         * Names and values stay percent-encoded here, and a repeated name keeps its last value
         * because later entries overwrite earlier ones.
         */
        private fun wrapRequestParams(body: FormBody): MutableMap<String, String> {
            val map = mutableMapOf<String, String>()
            val size: Int = body.size
            for (i in 0 until size) {
                map[body.encodedName(i)] = body.encodedValue(i)
            }
            return map
        }

        /**
         * Each part's first header is stripped of spaces and quotes and split on ';'. So
         * form-data; name="k" gives two segments, which is a text field whose body is read as
         * UTF-8 under key k. A third filename segment marks a file part, and only text fields end
         * up in the returned map.
         */
        private fun wrapRequestParams(body: MultipartBody): MutableMap<String, String> {
            val params = mutableMapOf<String, String>()
            val map = mutableMapOf<String, String>()
            val map2 = mutableMapOf<String, String>()
            for (part in body.parts) {
                val requestBody = part.body
                val headers = part.headers
                if (headers != null && headers.size > 0) {
                    val headerData = headers.value(0).replace(" ", "").replace("\"", "").split(";")
                    when (headerData.size ) {
                        2 -> {
                            val fileName: List<String> = headerData[1].split("=")
                            if (fileName.size > 1) {
                                // A 1000-byte field body is copied into the map, while a 2048-byte
                                // one is skipped, so that field is absent.
                                if (requestBody.contentLength() < 1024 ) {  //小于一定大小
                                    map[fileName[1]] = Buffer().also { buffer ->
                                        requestBody.writeTo(buffer)
                                    }.readUtf8()
                                }
                            }
                        }
                        3 -> {
                            map2[headerData[1].split("=").let { if (it.size > 1) it[1] else "" }] = headerData[2].split("=").let { if (it.size > 1) it[1] else "" }
                        }
                    }
                }
            }
            params.putAll(map)
            return params
        }

        /**
         * An empty input is returned as the same instance; otherwise, if decoding throws
         * UnsupportedEncodingException, the entries decoded up to that point are returned.
         */
        private fun decodeRequestParams(params: Map<String, String>): Map<String, String> {
            if (params.isEmpty()) {
                return params
            }
            val map = mutableMapOf<String, String>()
            try {
                params.forEach {
                    map[it.key] = URLDecoder.decode(it.value, "UTF-8")
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return map
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = generateNewRequest(originalRequest)
        return chain.proceed(newRequest)
    }

    /**
     * generateNewRequest : 生成新的request
     *
     * @param originalRequest [Request]
     * @return [Request]
     */
    private fun generateNewRequest(originalRequest: Request): Request {
        val url = originalRequest.url
        val newRequestBuilder = originalRequest.newBuilder()
        // Other methods, such as PUT, skip the parameter step and only receive the headers below.
        if (originalRequest.method == "GET" || originalRequest.method == "POST") {
            var originParams = mapOf<String, String>()
            if (originalRequest.method == "GET") {
                originParams = wrapRequestParams(url)
            } else if (originalRequest.body is FormBody) {
                originParams = wrapRequestParams(originalRequest.body as FormBody)
            } else if (originalRequest.body is MultipartBody) {
                originParams = wrapRequestParams(originalRequest.body as MultipartBody)
            }
            // With no existing parameters the provider is never asked, so a GET without a query
            // string keeps its URL unchanged.
            if (originParams.isNotEmpty()) {
                apiParamProvider?.apply {
                    // Form values are decoded first so the provider gets plain text, as it does
                    // for GET; for example, a%20b becomes "a b".
                    val additionalParams = provideAdditionalParams(if (originalRequest.method != "GET" && originalRequest.body is FormBody) decodeRequestParams(originParams) else originParams, url.toUrl().toString())
                    if (originalRequest.method == "GET") {
                        val newUrlBuilder = url.newBuilder()
                        // For ?a=1 and a returned map {a=1, sign=x}, the URL becomes ?a=1&sign=x,
                        // because setQueryParameter replaces existing names and appends new ones.
                        additionalParams?.forEach { (t, u) -> newUrlBuilder.setQueryParameter(t, u) }
                        newRequestBuilder.url(newUrlBuilder.build())
                    } else if (originalRequest.body is FormBody) {
                        // The new form holds only the provider's map, so any original field the
                        // provider leaves out is dropped.
                        val additionalParamsBuilder = FormBody.Builder()
                        additionalParams?.forEach { (t, u) -> additionalParamsBuilder.add(t, u) }
                        newRequestBuilder.post(additionalParamsBuilder.build())
                    } else if (originalRequest.body is MultipartBody) {
                        val originBody = originalRequest.body as MultipartBody
                        // This builder carries over the original body's multipart type.
                        val newMultipartBuilder = MultipartBody.Builder().setType(originBody.type)
                        // Only three-segment parts (name plus filename) are copied with their
                        // original body; text fields return only through the provider's map.
                        originBody.parts.forEach {
                            it.headers?.apply {
                                if (size > 0) {
                                    val disposition = value(0).replace(" ", "").replace("\"", "").split(";")
                                    when (disposition.size) {
                                        3 -> {
                                            val fileName = disposition[1].split("=").let { if (it.size > 1) it[1] else "" }
                                            val filePath = disposition[2].split("=").let { if (it.size > 1) it[1] else "" }
                                            newMultipartBuilder.addFormDataPart(fileName, filePath, it.body)
                                        }
                                    }
                                }
                            }
                        }
                        additionalParams?.forEach { newMultipartBuilder.addFormDataPart(it.key, it.value) }
                        newRequestBuilder.post(newMultipartBuilder.build())
                    }
                }
            }
        }
        // header() replaces any same-named header, and this step runs even when the parameter step
        // was skipped.
        apiParamProvider?.apply {
            provideAdditionalHeads(url.toUrl().toString())?.apply {
                forEach { newRequestBuilder.header(it.key, it.value) }
            }
        }
        return newRequestBuilder.build()
    }

}
