/*
 * Upload callback receiving the Retrofit response, plus a required progress hook.
 */
package com.android.arch.network.callback

import retrofit2.Response

abstract class FileUploadCallback : NetCallback<Response<String?>> {

    override fun onStart() {

    }

    override fun onFinish() {

    }

    abstract fun uploadProgress(progress: Int)
}
