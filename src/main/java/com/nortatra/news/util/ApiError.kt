/*
 * Sealed error types: a server code with message, a wrapped connection failure, or a message with
 * a cause.
 */
package com.nortatra.news.util

sealed class ApiError(override val message: String? = null) : Throwable(message) {

    class ServerError(val errorCode: Int, val errorMsg: String?) : ApiError(errorMsg)

    class ConnectFailedException(val exception: Throwable?) : ApiError()

    class NormalAPIException(val errorMsg: String?, override val cause: Throwable?) : ApiError(errorMsg)
}
