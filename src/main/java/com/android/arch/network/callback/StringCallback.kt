/*
 * Adapts Retrofit's Callback to NetCallback. A 2xx response goes to onSuccess and any other
 * response to onError, with onFinish following either way.
 */
package com.android.arch.network.callback

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class StringCallback : NetCallback<Response<String>>, Callback<String> {

    override fun onStart() {

    }

    /**
     * A transport failure is turned into a synthetic 500 response carrying the request URL, so
     * onError receives a Response here too.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        //构造错误信息
        val errorResponse: Response<String> = Response.error<String>(
            500,
            ("Failed request -> " + call.request().url).toResponseBody("application/json".toMediaType())
        )
        onError(errorResponse)
        onFinish()
    }

    override fun onFinish() {

    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            onSuccess(response)
        } else {
            onError(response)
        }

        onFinish()
    }
}
