/*
 * Forwards share results from a ShareSDK platform to the caller's ShareResultCallBack lambdas,
 * posting each one to the Android main thread. Only the error path passes data on: the Throwable,
 * which may be null. The result map and the codes are only logged.
 */
package com.elvedor.android.lib_share.listener

import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class MyShareActionListener(private val builderTT: ShareResultCallBack.Builder.() -> Unit) : PlatformActionListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This is built during construction, so builder is set before any callback runs.
     */
    private val shareResultCallBack = ShareResultCallBack().apply {
        registerListener(builderTT)
    }

    override fun onComplete(platform: Platform, i: Int, value: HashMap<String, Any>?) {
        Log.d("OneShare", "${platform.name}  share success")

        // Posting keeps the callback on the UI thread; an unset lambda is skipped.
        mainHandler.post {
            shareResultCallBack.builder.success?.invoke()
        }
    }

    override fun onCancel(platform: Platform, i: Int) {
        Log.d("OneShare", "${platform.name}  share cancel, cancelCode : $i ")

        mainHandler.post {
            shareResultCallBack.builder.cancel?.invoke()
        }
    }

    override fun onError(platform: Platform, i: Int, t: Throwable?) {
        Log.d("OneShare", "${platform.name} share error, errorCode : $i, cause by ${Log.getStackTraceString(t)}")

        mainHandler.post {
            shareResultCallBack.builder.error?.invoke(t)
        }
    }
}
