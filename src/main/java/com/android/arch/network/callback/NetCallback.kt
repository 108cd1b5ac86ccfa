/*
 * Common callback contract: success with a typed result, error with a string response.
 */
package com.android.arch.network.callback

import retrofit2.Response

interface NetCallback<T> {

    fun onStart() {

    }

    fun onSuccess(result: T)

    fun onError(response: Response<String>)

    fun onFinish() {

    }
}
