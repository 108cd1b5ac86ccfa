/*
 * Forwards ShareSDK share callbacks to handlers the caller registers on a ShareResultCallBack
 * builder. It logs each outcome and posts the matching handler to the main thread. Success passes
 * no data and drops the SDK result map, while error passes the throwable, which may be null.
 */
package com.nortatra.news.share.listener

import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class MyShareActionListener(private val builderTT: ((ShareResultCallBack.Builder) -> Unit)) : PlatformActionListener {

  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * The builder lambda is applied once, at construction.
   */
  private val shareResultCallBack = ShareResultCallBack().apply { registerListener(builderTT) }

  override fun onCancel(platform: Platform, i: Int) {
    Log.d("OneShare", "${platform.name}  share cancel, cancelCode : $i ")
    mainHandler.post {
      shareResultCallBack.builder.cancel?.invoke()
    }
  }

  override fun onComplete(platform: Platform, i: Int, map: HashMap<String, Any>?) {
    Log.d("OneShare", "${platform.name}  share success")
    mainHandler.post {
      shareResultCallBack.builder.success?.invoke()
    }
  }

  override fun onError(platform: Platform, i: Int, throwable: Throwable?) {
    Log.d("OneShare", "${platform.name} share error, errorCode : $i, cause by ${Log.getStackTraceString(throwable)}")
    mainHandler.post {
      shareResultCallBack.builder.error?.invoke(throwable)
    }
  }
}
