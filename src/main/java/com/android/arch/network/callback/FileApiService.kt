/*
 * Declares the Retrofit calls for file transfer: a streamed GET whose full URL and query map are
 * supplied per call, and a multipart POST whose body comes back as a string.
 */
package com.android.arch.network.callback

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileApiService {

    @Streaming
    @GET
    fun doDownloadFile(@Url url: String, @QueryMap params: Map<String, Any?>): Call<ResponseBody?>

    @POST
    fun doUploadFile(@Url url: String, @Body body: MultipartBody): Call<String?>

}
