/*
 * Sorts the device's connectivity into three states by reading the current application's
 * ConnectivityManager. getNetworkType only looks at the transport after isNetworkAvailable has
 * returned true. On API 23 and above, both methods use activeNetwork and its NetworkCapabilities;
 * older releases fall back to activeNetworkInfo. isWifi depends on getNetworkType, whereas
 * isWifiProxy reads only JVM system properties.
 */
package com.nortatra.android.commonsdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import com.android.arch.context.DFContextPotion

object NetworkUtil {

    enum class NetState {
        /**
         * 无网络
         */
        NET_NON,

        /**
         * WIFI
         */
        NET_WIFI,

        /**
         * 非WIFI网络
         */
        NET_NOWIFI;
    }

    @JvmStatic
    fun isWifi(): Boolean {
        return getNetworkType() == NetState.NET_WIFI
    }

    /**
     * 判断wifi是否代理
     */
    @JvmStatic
    fun isWifiProxy(): Boolean {
        val proxyAddress = System.getProperty("http.proxyHost")
        val portStr = System.getProperty("http.proxyPort")
        val port = Integer.parseInt(portStr ?: "-1")
        return !TextUtils.isEmpty(proxyAddress) && port != -1
    }

    /**
     * 获取当前网络类型
     * @return NET_NON：没有网络   NET_WIFI：WIFI网络   NET_NOWIFI：非WIFI网络
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getNetworkType(): NetState {
        // On API 23+ "available" means the system has validated the network, so a Wi-Fi link that
        // is connected but not validated reports NET_NON rather than NET_WIFI.
        if (!isNetworkAvailable()) {
            return NetState.NET_NON
        }

        val cm = DFContextPotion.currentApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val currentNetwork = cm.activeNetwork ?: return NetState.NET_NON
            val caps = cm.getNetworkCapabilities(currentNetwork) ?: return NetState.NET_NON
            // Every transport other than Wi-Fi, such as cellular or ethernet, maps to NET_NOWIFI.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetState.NET_WIFI
            } else NetState.NET_NOWIFI
        } else {
            val netInfo = cm.activeNetworkInfo
            if (netInfo == null) {
                NetState.NET_NON
            } else if (netInfo.type == ConnectivityManager.TYPE_WIFI) {
                NetState.NET_WIFI
            } else {
                NetState.NET_NOWIFI
            }
        }
    }

    /**
     * 判断网络是否可用
     * @return true：可用   false：不可用
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // Any exception during the lookup, for example a SecurityException when network-state
        // permission is missing, is turned into false.
        try {
            val mConnectivityManager = DFContextPotion.currentApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val currentNetwork = mConnectivityManager.activeNetwork ?: return false
                val caps = mConnectivityManager.getNetworkCapabilities(currentNetwork) ?: return false
                return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                val mNetworkInfo = mConnectivityManager.activeNetworkInfo
                // Before API 23 a network that is still connecting already counts as available,
                // which is looser than the validated check above.
                return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting
            }
        } catch (e: Exception) {
            return false
        }
    }
}
