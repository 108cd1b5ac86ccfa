/*
 * Adds API version, authorization, user-agent, device ID and connection headers to each outgoing
 * request, then inspects the response on the way back. intercept builds the Authorization value
 * from AppContext login state and proceeds with the rewritten request. It passes the response to
 * dealwithForceLogout, which turns a 401 on a logged-in session into a bus event. For a 3xx status
 * with an absolute Location, intercept closes the first body, re-issues the request to that URL
 * and checks the second response the same way.
 */
package com.nortatra.news.app.api.interceptor

import android.os.Build
import android.text.TextUtils
import com.nortatra.android.commonsdk.util.Base64Util
import com.nortatra.android.commonsdk.util.GsonUtils
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.AppEnv
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

class AuthTokenInterceptor : Interceptor {
    /**
     * Acts only for a logged-in user, a path other than login or logout, and a 401 response. It
     * posts MaxDeviceLimitEvent when the error body carries code 1002 or 1031, and ForceUserLogout
     * otherwise. That includes a missing body or a parse failure, since the flag then stays false.
     */
    private fun dealwithForceLogout(requestPath: String, response: Response) {
        if (AppContext.getInstance().isLogined) {
            if (requestPath != "/api/v1/auth/login/"
                && requestPath != "/api/v1/auth/logout/"
            ) {
                if (response.code == CODE_AUTHORIZATION_FAIL) {
                    var maxDeviceLingit = false
                    try {
                        val bodyBoolean = response.body
                        if (bodyBoolean != null) {
                            val source = bodyBoolean.source()
                            // Buffers the whole body so it can be read here; reading a clone of
                            // the buffer leaves the original bytes for whoever consumes the
                            // response next.
                            source.request(Long.MAX_VALUE)
                            val buffer = source.buffer
                            // UTF-8 is used unless the Content-Type names its own charset.
                            var charset: Charset = Charset.forName("UTF-8")
                            val contentType: MediaType? = bodyBoolean.contentType()
                            if (contentType != null) {
                                charset = contentType.charset(charset)!!
                            }
                            val originalClone: Buffer = buffer.clone()
                            val text = originalClone.readString(charset)
                            val failureDTO: FailureDTO? =
                                GsonUtils.fromJson(text, FailureDTO::class.java)
                            if (failureDTO != null && failureDTO.error != null) {
                                if ("1002" == failureDTO.error.code || "1031" == failureDTO.error.code) {
                                    maxDeviceLingit = true
                                    val event: BusEvent.MaxDeviceLimitEvent =
                                        BusEvent.MaxDeviceLimitEvent()
                                    BusProvider.getInstance().post(event)
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    if (!maxDeviceLingit) {
                        val event: BusEvent.ForceUserLogout = BusEvent.ForceUserLogout()
                        BusProvider.getInstance().post(event)
                    }
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // A logged-in user with a non-empty token gets "Token <token>"; a logged-out user or an
        // empty token falls back to the Basic scheme over an empty byte array.
        val authValue: String
        if (AppContext.getInstance().isLogined) {
            if (TextUtils.isEmpty(AppContext.getInstance().user.token)) {
                authValue = "Basic " + Base64Util.encode("".toByteArray())
            } else {
                authValue = "Token " + AppContext.getInstance().user.token
            }
        } else {
            authValue = "Basic " + Base64Util.encode("".toByteArray())
        }
        val userAgent = USER_AGENT
        val u8Agent = getValueEncoded(userAgent)
        val request = chain.request()
        // header() replaces any value the caller already set, so these five headers carry the
        // interceptor's values.
        val managerCenter = chain.proceed(
            request.newBuilder()
                .header("X-API-Version", "2.7.4")
                .header("Authorization", authValue)
                .header("User-Agent", u8Agent)
                .header(
                    "X-Client-ID",
                    AppContext.getInstance().deviceInfoVO.deviceInstanceId
                )
                .header("Connection", "Close")
                .build()
        )
        dealwithForceLogout(request.url.encodedPath, managerCenter)
        // 处理重定向
        if (managerCenter.code >= CODE_REDIRECT_START && managerCenter.code <= CODE_REDIRECT_END) {
            // A missing Location falls back to the empty default, which parses to null. A relative
            // Location also parses to null, since toHttpUrlOrNull accepts only absolute http or
            // https URLs. In both cases the first response is returned unchanged.
            val redirectPath =
                managerCenter.header("Location", "")
            val httpUrl = (redirectPath ?: "").toHttpUrlOrNull()
            if (httpUrl != null) {
                // Closing the first body before proceeding again releases it; the caller only ever
                // sees the second response.
                managerCenter.body?.close()
                // Authorization is kept only for the same host without a downgrade. A redirect
                // from https on host A to http on host A drops it, while http to https on the same
                // host keeps it.
                val keepsAuthorization = httpUrl.host.equals(request.url.host, ignoreCase = true)
                        && (httpUrl.isHttps || !request.url.isHttps)
                val newRequestBuilder = request.newBuilder()
                    .url(httpUrl)
                    .header("X-API-Version", "2.7.4")
                if (keepsAuthorization) {
                    newRequestBuilder.header("Authorization", authValue)
                } else {
                    newRequestBuilder.removeHeader("Authorization")
                }
                val newRequest = newRequestBuilder
                    .header("User-Agent", u8Agent)
                    .header(
                        "X-Client-ID",
                        AppContext.getInstance().deviceInfoVO.deviceInstanceId
                    )
                    .header("Connection", "close")
                    .build()
                val managerCenterRewrite = chain.proceed(newRequest)
                dealwithForceLogout(newRequest.url.encodedPath, managerCenterRewrite)
                return managerCenterRewrite
            }
        }
        return managerCenter
    }

    companion object {
        private const val CODE_AUTHORIZATION_FAIL = 401
        private const val CODE_REDIRECT_START = 300
        private const val CODE_REDIRECT_END = 307
        /**
         * Built once when the companion is initialised, from the channel info and the device
         * maker, model and Android release.
         */
        @JvmField
        val USER_AGENT = ("beldarix/ " + "2.7.4" + " " + AppEnv.getAppChannelInfo()
                + " (" + Build.MANUFACTURER + " " + Build.MODEL
                + " Android " + Build.VERSION.RELEASE + ")")

        /**
         * Strips newlines, then checks for any character below 0x20 or at 0x7F and above. If one
         * is found, the whole string is returned URL-encoded as UTF-8, with spaces becoming '+';
         * otherwise it is returned as is. A null input returns the text "null".
         */
        fun getValueEncoded(value: String?): String {
            if (value == null) return "null"
            val cleanString = value.replace("\n", "")
            for (i in cleanString.indices) {
                val c = cleanString[i]
                if (c.toInt() <= '\u001F'.toInt() || c.toInt() >= '\u007F'.toInt()) {
                    try {
                        return URLEncoder.encode(cleanString, "UTF-8")
                    } catch (e1: UnsupportedEncodingException) {
                        e1.printStackTrace()
                    }
                }
            }
            return cleanString
        }

        private const val CODE_INVALID_TOKEN = 403
    }
}
