/*
 * Builds a shared RxJava error transformer that maps failures onto ApiError types. Successful
 * Retrofit Result items and non-Result items pass through unchanged. An unsuccessful Result
 * becomes a ServerError with its code (0 if there is no response) and its error body. A thrown
 * HttpException becomes ServerError, connection and timeout exceptions become
 * ConnectFailedException, and other errors pass on unchanged. The retry supplier refuses retries
 * for both ApiError kinds and allows them otherwise.
 */
package com.nortatra.news.util

import com.github.qingmei2.core.GlobalErrorTransformer
import com.github.qingmei2.retry.RetryConfig
import com.nortatra.android.commonsdk.util.AppLanguage
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import io.reactivex.Observable
import io.reactivex.Single
import com.nortatra.news.util.log.AppLogger
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException
import retrofit2.adapter.rxjava2.Result

object ApiErrorHandler {

    /**
     * 处理服务器错误响应码
     */
    private fun getErrorMsg(e: HttpException): String {
        // Codes 400, 404, 415, 416 and 500/502/504 get fixed messages; any other code falls back
        // to the raw error body, and to an empty string if there is none.
        val msg = when (e.code()) {
            400 -> "请求参数错误，请检查请求参数是否正确"

            404 -> "服务器找不到请求页面（页面已被移除）"

            500, 502, 504 -> "服务器错误，请稍后重试"

            415 -> "不支持的请求类型"

            416 -> "请求Http数据流范围错误"

            else -> {
                e.response()?.errorBody()?.string()
            }
        }
        return msg ?: ""
    }


    @JvmStatic
    fun <T> handleGlobalError(): GlobalErrorTransformer<T> {
        return GlobalErrorTransformer(onNext = { it ->
            if (it is Result<*>) {
                if (it.response()?.isSuccessful == true) {
                    Observable.just(it)
                } else {
                    val code = it.response()?.code() ?: 0
                    val msg = it.response()?.errorBody()?.string()
                    Observable.error<Throwable>(ApiError.ServerError(code, msg))
                }
            } else {
                Observable.just(it)
            }


        }, onError = {
            if (it is HttpException) {
                // The server body is not read here; only the HTTP code is kept, with a Traditional
                // or Simplified Chinese message picked from the current app language.
                val msg = if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) "請求發生異常，請稍後重試" else "请求发生异常，请稍后重试"
                Observable.error<Throwable>(ApiError.ServerError(it.code(), msg))
            } else if (it is ConnectException || it is SocketTimeoutException) {
                Observable.error<Throwable>(ApiError.ConnectFailedException(it))
            } else {
                Observable.error<Throwable>(it)
            }
        }, retrySupplier = {
            when (it) {
                is ApiError.ServerError -> RetryConfig(isRetry = { Single.just(false) })
                is ApiError.ConnectFailedException -> RetryConfig(isRetry = { Single.just(false) })
                else -> RetryConfig(isRetry = { Single.just(true) })
            }
        }, onErrorOutside = {
            AppLogger.e(tag = "rx stream Exception", text = "其它异常:${it.message}")

        })


    }
}
