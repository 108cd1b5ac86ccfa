/*
 * Keeps one process-wide object that sets up sharing and login. with() starts MobSDK and records
 * policy consent. setShareBuilder and setShareConfig store a callback-builder block and a
 * ShareConfig in private nullable slots. ofShare or dynamicProxyShare then checks that both slots
 * are filled and copies them into the public read-only properties. So the setters must run first,
 * and shareBuilder and shareConfig can only be read after one of those two calls succeeds.
 * ofAuthorize maps a Platform to a login action.
 */
package com.elvedor.android.lib_share

import android.content.Context
import com.elvedor.android.lib_share.entity.ShareConfig
import com.elvedor.android.lib_share.listener.ShareResultCallBack
import com.elvedor.android.lib_share.login.AuthorizeAction
import com.elvedor.android.lib_share.login.EmptyLogin
import com.elvedor.android.lib_share.login.QQLogin
import com.elvedor.android.lib_share.login.WeChatLogin
import com.elvedor.android.lib_share.login.WeiboLogin
import com.elvedor.android.lib_share.util.ClassUtils
import com.mob.MobSDK
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class OneShare {

    companion object {

        const val TAG = "OneShare"

        /**
         * Kotlin's lazy is synchronized by default, so threads calling get() at the same time
         * still share one instance.
         */
        private val INSTANCE: OneShare by lazy { OneShare() }

        @JvmStatic
        fun get(): OneShare = INSTANCE
    }

    /**
     * Reading this before ofShare or dynamicProxyShare has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareBuilder: ((ShareResultCallBack.Builder) -> Unit)
        private set
    /**
     * Nullable staging slot, so a missing setShareBuilder call shows up as null in ofShare and
     * dynamicProxyShare.
     */
    private var _shareBuilder: ((ShareResultCallBack.Builder) -> Unit)? = null

    lateinit var shareConfig: ShareConfig
        private set
    private var _shareConfig: ShareConfig? = null

    fun with(context: Context): OneShare {
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")
        // Reports the privacy policy as granted. Returns this so the setters can be chained.
        MobSDK.submitPolicyGrantResult(true, null)
        return this
    }

    fun setShareBuilder(builder: ((ShareResultCallBack.Builder) -> Unit)): OneShare {
        this._shareBuilder = builder
        return this
    }

    fun setShareConfig(shareConfig: ShareConfig): OneShare {
        this._shareConfig = shareConfig
        return this
    }

    /**
     * Returns share untouched. Its only effect is to check the staged builder and config and make
     * them readable through the public properties.
     */
    fun <E> ofShare(share: E): E {

        val builder = (_shareBuilder
            ?: throw IllegalArgumentException("share builder must be initialed at first."))

        val config = (_shareConfig
            ?: throw IllegalArgumentException("share config must be initialed at first."))

        shareConfig = config
        shareBuilder = builder

        return share
    }

    //动态代理方式。
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <E> dynamicProxyShare(clz: Class<E>): E {

        // java.lang.reflect.Proxy can only implement interfaces, so a class argument is rejected
        // here.
        if (!clz.isInterface) {
            throw IllegalArgumentException("clz MUST BE Interface.")
        }

        //判断是否有继承其它接口
        if (clz.interfaces.isNotEmpty()) {
            throw IllegalArgumentException("clz MUST NOE extends other interfaces.")
        }

        //根据接口获取实现类
        val implClasses = ClassUtils.getAllClassesByInterface(clz)

        //判断实现类个数是否为1
        if (implClasses.isEmpty()) {
            // With exactly one implementation found, implClasses[0] below has only one possible
            // meaning.
            throw IllegalArgumentException("clz MUST have implemented classes.")
        } else if (implClasses.size > 1) {
            throw IllegalArgumentException("clz MUST and ONLY have one implemented class.")
        }

        val builder = (_shareBuilder
            ?: throw IllegalArgumentException("share builder must be initialed at first."))

        val config = (_shareConfig
            ?: throw IllegalArgumentException("share config must be initialed at first."))

        // Both values are published only after every check has passed, so a call that throws
        // leaves the earlier published values as they were.
        shareConfig = config
        shareBuilder = builder

        return Proxy.newProxyInstance(
            clz.classLoader,
            arrayOf(clz),
            InvocationHandler { _, method, os ->
                val implementation = implClasses[0].newInstance()
                // os is null for a method with no parameters, so an empty array is spread in its
                // place.
                return@InvocationHandler method.invoke(implementation, *(os ?: emptyArray()))
            }
        ) as E
    }

    /**
     * QZone, WechatFavourite, WechatMoments and Twitter all fall through to EmptyLogin.
     */
    fun ofAuthorize(platform: Platform): AuthorizeAction {
        return when (platform) {
            Platform.QQ -> QQLogin()
            Platform.Wechat -> WeChatLogin()
            Platform.SinaWeibo -> WeiboLogin()
            else -> {
                EmptyLogin()
            }
        }
    }
}
