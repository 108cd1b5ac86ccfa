/*
 * Turns ShareSDK login callbacks into the caller's Kotlin handlers. The constructor lambda
 * configures an AuthorizeResultCallBack builder, and each SDK callback logs its outcome and then
 * posts the matching handler to the main thread. On success, the SDK result map is merged with the
 * platform's stored token, expiry, nickname and user id, plus unionid for WeChat, before it is
 * handed over. Any handler the caller never set is skipped through the safe call.
 */
package com.nortatra.news.share.listener

import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import com.nortatra.news.share.login.AuthorizeResultCallBack

class MyAuthorizeActionListener(private val builderTT: ((AuthorizeResultCallBack.Builder) -> Unit)) : PlatformActionListener {

  /**
   * Main-looper handler, so every result handler runs on the UI thread whatever thread the SDK
   * calls back on.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * The builder lambda runs once here, so the handlers are fixed before any callback can read
   * them.
   */
  private val authorizeResultCallBack = AuthorizeResultCallBack().apply { registerListener(builderTT) }

  override fun onCancel(platform: Platform, i: Int) {
    Log.d("OneShare", "${platform.name} login canceled, cancelCode : $i ")
    mainHandler.post {
      authorizeResultCallBack.builder.cancel?.invoke()
    }
  }

  override fun onComplete(platform: Platform, i: Int, map: HashMap<String, Any>?) {
    val s = StringBuilder()
    // The token is masked in the log, and the real value goes only into cc_info below.
    s.append("accessToken : ***\n")
    s.append("expiresTime : ${platform.db.expiresTime}\n")
    s.append("UserId : ${platform.db.userId}\n")
    s.append("nickname : ${platform.db.userName}\n")
    if (platform.name == Wechat.NAME) {
      s.append("wechat unionid : ${platform.db["unionid"]}\n")
    }
    Log.d("OneShare", s.toString())
    Log.d("OneShare", "${platform.name} login success, value : ${map?.toString()}")
    // SDK result plus the platform credentials under "cc_" keys
    val cc_info = LinkedHashMap<String, Any>()
    // SDK entries go in first, so the cc_ keys put afterwards replace any SDK entry of the same
    // name; a null map leaves only the cc_ entries.
    cc_info.putAll(map ?: mapOf())
    cc_info.put("cc_access_token", platform.db.token)
    cc_info.put("cc_expire_time", platform.db.expiresTime.toString())
    cc_info.put("cc_nickname", platform.db.userName)
    cc_info.put("cc_user_id", platform.db.userId)
    if (platform.name == Wechat.NAME) {
      cc_info.put("cc_unionid", platform.db.get("unionid"))
    }
    mainHandler.post {
      authorizeResultCallBack.builder.success?.invoke(cc_info)
    }
  }

  override fun onError(platform: Platform, i: Int, throwable: Throwable?) {
    Log.d("OneShare", "${platform.name} login error, errorCode : $i, cause by ${Log.getStackTraceString(throwable)}")
    mainHandler.post {
      authorizeResultCallBack.builder.error?.invoke()
    }
  }
}
