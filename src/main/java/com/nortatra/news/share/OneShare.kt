/*
 * Singleton that stores share settings and hands out login actions and share dispatchers. with
 * initialises MobSDK and records policy consent. Callers stage a ShareConfig and a result-callback
 * builder with the setters. They then call ofShare or dynamicProxyShare, which check that both
 * were staged and copy them into the public lateinit properties that the dispatch code reads.
 * Reading those properties before either call has succeeded throws.
 */
package com.nortatra.news.share

import android.content.Context
import com.mob.MobSDK
import com.nortatra.news.share.entity.ShareConfig
import com.nortatra.news.share.listener.ShareResultCallBack
import com.nortatra.news.share.login.AuthorizeAction
import com.nortatra.news.share.login.EmptyLogin
import com.nortatra.news.share.login.WeChatLogin
import com.nortatra.news.share.login.WeiboLogin
import com.nortatra.news.share.util.ClassUtils
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class OneShare {
    companion object {
        const val TAG = "OneShare"
        /**
         * lazy creates the instance on the first get() call, and its default mode is synchronized,
         * so every caller shares one object.
         */
        private val INSTANCE: OneShare by lazy { OneShare() }

        @JvmStatic
        fun get(): OneShare {
            return INSTANCE
        }
    }

    /**
     * These are staging slots that the setters fill. They reach the public properties only after
     * ofShare or dynamicProxyShare has checked that they are non-null.
     */
    private var _shareConfig: ShareConfig? = null
    private var _shareBuilder: (ShareResultCallBack.Builder.() -> Unit)? = null

    /**
     * Because these are lateinit, reading them before a successful ofShare or dynamicProxyShare
     * throws UninitializedPropertyAccessException.
     */
    lateinit var shareConfig: ShareConfig
        private set
    lateinit var shareBuilder: (ShareResultCallBack.Builder.() -> Unit)
        private set

    fun with(context: Context): OneShare {
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")
        // This reports the user's privacy-policy consent to MobSDK as granted, with no result
        // callback.
        MobSDK.submitPolicyGrantResult(true, null)
        return this
    }

    fun setShareConfig(shareConfig: ShareConfig): OneShare {
        _shareConfig = shareConfig
        return this
    }

    fun setShareBuilder(builder: ShareResultCallBack.Builder.() -> Unit): OneShare {
        _shareBuilder = builder
        return this
    }

    /**
     * Only Wechat and SinaWeibo get dedicated actions. WechatFavourite, WechatMoments and Twitter
     * all fall to EmptyLogin. Each call returns a new object.
     */
    fun ofAuthorize(platform: Platform): AuthorizeAction {
        return when (platform) {
            Platform.Wechat -> {
                WeChatLogin()
            }
            Platform.SinaWeibo -> {
                WeiboLogin()
            }
            else -> {
                EmptyLogin()
            }
        }
    }

    /**
     * The argument comes back unchanged, so the only effect is validating and publishing the
     * staged values. The builder is checked first, so if both values are missing the builder
     * message is the one thrown.
     */
    fun <E> ofShare(dispatcherImpl: E): E {
        val shareBuilder = _shareBuilder
        if (shareBuilder == null) {
            throw IllegalArgumentException("share builder must be initialed at first.")
        }

        val shareConfig = _shareConfig
        if (shareConfig == null) {
            throw IllegalArgumentException("share config must be initialed at first.")
        }

        this.shareConfig = shareConfig
        this.shareBuilder = shareBuilder

        return dispatcherImpl
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    fun <E> dynamicProxyShare(clz: Class<E>): E {

        // All of the following must hold: clz is an interface, it has no superinterfaces, and
        // ClassUtils finds exactly one implementing class. Zero or two implementations are both
        // rejected.
        if (!clz.isInterface)
            throw IllegalArgumentException("clz MUST BE Interface.")

        if (clz.interfaces.isNotEmpty())
            throw IllegalArgumentException("clz MUST NOE extends other interfaces.")

        val allClassesByInterface = ClassUtils.getAllClassesByInterface(clz)

        if (allClassesByInterface.isEmpty()) {
            throw IllegalArgumentException("clz MUST have implemented classes.")
        }

        if (allClassesByInterface.size > 1) {
            throw IllegalArgumentException("clz MUST and ONLY have one implemented class.")
        }

        val shareBuilder = _shareBuilder
        if (shareBuilder == null) {
            throw IllegalArgumentException("share builder must be initialed at first.")
        }

        val shareConfig = _shareConfig
        if (shareConfig == null) {
            throw IllegalArgumentException("share config must be initialed at first.")
        }

        this.shareConfig = shareConfig
        this.shareBuilder = shareBuilder

        // every call is forwarded to a fresh instance of the single implementing class
        return Proxy.newProxyInstance(
            clz.classLoader, arrayOf<Class<*>>(clz),
            InvocationHandler { _, method, args ->
                val objImpl = allClassesByInterface[0].newInstance()
                // args is null for methods that take no parameters, which is why an empty array is
                // spread. Because a new object is built on every call, fields set during one call
                // are not visible to the next.
                return@InvocationHandler method.invoke(objImpl, *(args ?: emptyArray()))
            }) as E
    }

}
