/*
 * Base ViewModel that gives subclasses file download and upload over Retrofit through the injected
 * RepositoryManager, plus a loading-widget signal. Both transfers turn null parameter values into
 * empty strings, build a FileApiService call, post onStart to the UI thread and enqueue the call.
 * Each non-success outcome is mapped to a Retrofit error Response passed to onError. showLoading
 * and dismissLoading fire two lazily created events. These only reach the screen once
 * registerLoadingState has attached observers for a lifecycle owner.
 */
package com.nortatra.news.arms.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.android.arch.delegate.RepositoryManager
import com.android.arch.network.callback.FileApiService
import com.android.arch.network.callback.FileDownloadCallback
import com.android.arch.network.callback.FileDownloadProgressInterceptor
import com.android.arch.network.callback.FileUploadCallback
import com.android.arch.network.callback.generateUploadFileBody
import com.android.arch.util.ofAppComponent
import com.android.arch.util.SingleLiveEvent
import com.android.arch.util.UIDeliver
import com.nortatra.news.util.log.AppLogger
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseViewModel(private val repository: RepositoryManager) : ViewModel() {

    /**
     * Created on first use; call() on these is what the observers from registerLoadingState react
     * to.
     */
    private val showDialog: SingleLiveEvent<Void?> by lazy { SingleLiveEvent<Void?>() }
    private val dismissDialog: SingleLiveEvent<Void?> by lazy { SingleLiveEvent<Void?>() }

    fun getRepository(): RepositoryManager {
        return repository
    }

    /**
     * 处理空值转换为没有值
     */
    protected fun convertNullParams(params: Map<String, Any?>?): Map<String, Any> {
        // A null map gives an empty map, and each null value becomes an empty string, so {"q":
        // null, "page": 2} becomes {"q": "", "page": 2}.
        if (params == null) return mutableMapOf()

        val newMap = mutableMapOf<String, Any>()
        for ((key, value) in params) {
            if (key == null) {
                //如果键为空，则跳过该字段
                continue
            }
            //如果值为空，则对应的字段当空处理
            newMap[key] = value ?: ""
        }
        return newMap
    }

    /**
     * 该方法用于下载文件
     * @param url    请求的地址
     * @param params 请求参数
     * @param aCallback 请求回调
     */
    fun doDownloadFile(
        url: String,
        params: Map<String, Any?>?,
        aCallback: FileDownloadCallback
    ) {
        /*--------------------第二步初始化请求网络--------------------*/

        // 请求网络
        val bodyCall: Call<ResponseBody?> = repository.ofRetrofit(FileApiService::class.java)
            .doDownloadFile(url, convertNullParams(params))

        /*--------------------第三步对返回的内容进行处理--------------------*/
        // 将回调注册到下载进度拦截器中
        FileDownloadProgressInterceptor.addListener(url, aCallback)

        // 通知调用者下载已经开始
        UIDeliver.runOnUIThread { aCallback.onStart() }

        // 处理请求后返回的数据
        bodyCall.enqueue(object : Callback<ResponseBody?> {

            /**
             * 响应的结果处理
             * @param rawCall
             * @param aResponse
             */
            override fun onResponse(
                rawCall: Call<ResponseBody?>,
                aResponse: Response<ResponseBody?>
            ) {
                // A 2xx response is handed to the callback's converter, which turns it into a File
                // using the repository's context. A null File is reported as a generated 500 error
                // whose body names the request URL.
                if (aResponse.isSuccessful) {
                    // 如果请求成功，那么就对数据进行转换
                    val file = aCallback.convert.convertResponse(repository.getContext(), aResponse)
                    if (file != null) {
                        aCallback.onSuccess(file)
                    } else {
                        AppLogger.e("文件下载失败[%s], file is null", url)
                        aCallback.onError(
                            Response.error(
                                500,
                                "file is null -> ${rawCall.request().url}".toResponseBody("application/json".toMediaType())
                            )
                        )
                    }
                } else {
                    // A non-2xx response keeps its status code. The server's error body is passed
                    // on when present; otherwise a generated body naming the URL is used.
                    val body = aResponse.errorBody()
                    if (null != body) {
                        aCallback.onError(Response.error(aResponse.code(), body))
                    } else {
                        aCallback.onError(
                            Response.error(
                                aResponse.code(),
                                "Failed request -> ${rawCall.request().url}".toResponseBody("application/json".toMediaType())
                            )
                        )
                    }
                }
            }

            /**
             * 无响应处理
             * @param rawCall
             * @param t
             */
            override fun onFailure(rawCall: Call<ResponseBody?>, t: Throwable) {
                // A call that got no response at all reaches onError as a generated 500 response
                // naming the request URL.
                aCallback.onError(
                    Response.error(
                        500,
                        "Failed request -> ${rawCall.request().url}".toResponseBody("application/json".toMediaType())
                    )
                )
            }
        })
    }

    /**
     * 文件上传
     *
     * @param url 相对地址
     * @param fileMap 要上传的文件
     * @param mimeType 文件类型
     * @param params 请求参数
     * @param aCallback 上传回调
     */
    fun doUploadFile(
        url: String,
        fileMap: Map<String, File>?,
        mimeType: String = "image/*",
        params: Map<String, Any?>? = null,
        aCallback: FileUploadCallback
    ) {
        // Without a file map nothing is sent, and the callback gets neither onStart nor onError.
        if (fileMap == null) return

        // 创建上传文件的 body
        val partBody = url.generateUploadFileBody(fileMap, mimeType, convertNullParams(params), aCallback)

        // 请求网络
        val bodyCall = repository.ofRetrofit(FileApiService::class.java)
            .doUploadFile(url, partBody)

        // 文件上传开始
        UIDeliver.runOnUIThread { aCallback.onStart() }

        // 处理请求后返回的数据
        bodyCall.enqueue(object : Callback<String?> {
            // A successful upload passes the Retrofit response itself to onSuccess; failures are
            // mapped the same way as in doDownloadFile.
            override fun onResponse(call: Call<String?>, aResponse: Response<String?>) {
                if (aResponse.isSuccessful) {
                    aCallback.onSuccess(aResponse)
                } else {
                    val body = aResponse.errorBody()
                    if (null != body) {
                        aCallback.onError(Response.error(aResponse.code(), body))
                    } else {
                        aCallback.onError(
                            Response.error(
                                aResponse.code(),
                                "Failed request -> ${call.request().url}".toResponseBody("application/json".toMediaType())
                            )
                        )
                    }
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                aCallback.onError(
                    Response.error(
                        500,
                        "Failed request -> ${call.request().url}".toResponseBody("application/json".toMediaType())
                    )
                )
            }
        })
    }

    /**
     * 注册 ViewModel 与 View 的同步
     * @param owner
     */
    fun registerLoadingState(owner: LifecycleOwner) {
        // Each event fetches the loading widget from the app component at the moment it fires and
        // does nothing when that widget is null. The observers follow the owner's lifecycle.
        showDialog.observe(owner) {
            val loadingStateWidget = repository.getContext().ofAppComponent().loadingStateWidget()
            loadingStateWidget?.showLoading()
        }

        dismissDialog.observe(owner) {
            val loadingStateWidget = repository.getContext().ofAppComponent().loadingStateWidget()
            loadingStateWidget?.dismissLoading()
        }
    }

    /**
     * 关闭等待对话框
     */
    fun dismissLoading() { dismissDialog.call() }

    /**
     * 显示等待对话框
     */
    fun showLoading() { showDialog.call() }

}
