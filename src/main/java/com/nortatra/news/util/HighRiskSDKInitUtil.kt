/*
 * Fills the shared device info once the application is created. A background task resolves a
 * persistent device instance id, while an FCM token callback stores the push token.
 */
package com.nortatra.news.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.nortatra.news.app.AppContext
import com.nortatra.news.extension.CacheExt.getAppCache
import com.nortatra.news.push.FCMPushImpl
import com.nortatra.news.util.log.AppLogger

/**
 * 高危内容SDK初始化
 */
object HighRiskSDKInitUtil {

    @SuppressLint("MissingPermission")
    private fun initDeviceInfo(context: Context) {
        // 获取设备Id
        AppContext.getInstance().appComponent.executorService().execute {
            // A cached id wins. Otherwise the framework id is preferred over the Firebase instance
            // id, and a new generated id is used only when both are empty. The chosen id is then
            // cached, so later launches reuse it.
            var id = getAppCache().getString("app_device_instance_id")
            if (id.isEmpty()) {
                id = GAHelper.getFirebaseInstanceId()
                val framework_id = DeviceUtils.getGoogleServiceFrameworkId(context)
                if (framework_id.isNotEmpty()) {
                    id = framework_id
                } else {
                    if (id.isEmpty()) {
                        id = DeviceUtils.createNewDeviceId(context)
                    }
                }
                getAppCache().put("app_device_instance_id", id)
            }
            // This runs on the executor thread, so the id may still be unset when other startup
            // code reads deviceInfoVO.
            AppContext.getInstance().deviceInfoVO.deviceInstanceId = id
        }
        // 获取Token
        FCMPushImpl.getFCMToken { it ->
            AppContext.getInstance().deviceInfoVO.fcmToken = it
            AppLogger.tag("FCM_PUSH").e("device Info = ${AppContext.getInstance().deviceInfoVO}")
        }
    }

    @JvmStatic
    fun initSdkWhenApplicationCreated(application: Application) {
        initDeviceInfo(application)
    }

}
