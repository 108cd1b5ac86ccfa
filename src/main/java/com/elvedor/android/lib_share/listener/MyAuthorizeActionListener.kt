/*
 * Receives login results from a ShareSDK platform and forwards them to the caller's callbacks on
 * the Android main thread. The builder block from the constructor is applied once to an
 * AuthorizeResultCallBack, so the success, cancel and error lambdas are fixed before any result
 * arrives. On success, the platform's stored account data is logged and merged into the raw result
 * map. Cancel and error give the caller no data; their codes and causes are only logged.
 */
package com.elvedor.android.lib_share.listener

import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import com.elvedor.android.lib_share.login.AuthorizeResultCallBack

class MyAuthorizeActionListener(private val builderTT: AuthorizeResultCallBack.Builder.() -> Unit) : PlatformActionListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This is built during construction, so the lateinit builder is always set before any of the
     * three callbacks reads it.
     */
    private val authorizeResultCallBack = AuthorizeResultCallBack().apply {
        registerListener(builderTT)
    }
    /**
     * 授权登录成功回调
     * 回调结果通过mainHandler切换到主线程分发
     */
    override fun onComplete(platform: Platform, code: Int, value: HashMap<String, Any>?) {
        //access_token，openid accessToken和expiresTime可以用于判断是否授权过期，如果过期就重新登录
        val sb = StringBuilder()
        sb.append("accessToken : <hidden>\n")
        sb.append("expiresTime : " + platform.db.expiresTime + "\n")
        sb.append("UserId : " + platform.db.userId + "\n")
        sb.append("nickname : " + platform.db.userName + "\n")
        if (platform.name == Wechat.NAME) {
            // 用户唯一标识
            sb.append("wechat unionid : " + platform.db.get("unionid") + "\n")
        }
        Log.d("OneShare", sb.toString())
        Log.d("OneShare", "${platform.name} login success, value : ${value?.toString()}")

        val map = mutableMapOf<String, Any>()
        // The raw result entries go in first, so the cc_ keys written next overwrite any entries
        // with the same name. A null value leaves only the cc_ keys.
        map.putAll(value ?: emptyMap())
        map["cc_access_token"] = platform.db.token
        // This is stored as a string; for example, an expiresTime of 7200 becomes "7200".
        map["cc_expire_time"] = "${platform.db.expiresTime}"
        map["cc_nickname"] = platform.db.userName
        map["cc_user_id"] = platform.db.userId
        // Only WeChat results get a cc_unionid key.
        if (platform.name == Wechat.NAME) {
            //微信标识
            map["cc_unionid"] = platform.db.get("unionid")
        }
        // Each callback is posted to the main looper, so it runs on the UI thread whichever thread
        // the SDK reports from. A lambda that was never set is skipped by ?.invoke.
        mainHandler.post {
            authorizeResultCallBack.builder.success?.invoke(map)
        }
    }

    override fun onCancel(platform: Platform, code: Int) {
        Log.d("OneShare", "${platform.name} login canceled, cancelCode : $code ")
        mainHandler.post {
            authorizeResultCallBack.builder.cancel?.invoke()
        }
    }

    override fun onError(platform: Platform, code: Int, t: Throwable?) {
        Log.d("OneShare", "${platform.name} login error, errorCode : $code, cause by ${Log.getStackTraceString(t)}")
        mainHandler.post {
            authorizeResultCallBack.builder.error?.invoke()
        }
    }

}
