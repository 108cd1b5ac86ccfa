/*
 * Stores an app-wide font scale in the app cache and applies it to contexts and resources. wrap,
 * getAppFontScale and getResources read the stored value and fall back to FONT_NORMAL.
 * updateAppFontSize writes a changed value and recreates every tracked activity, so each one
 * rebuilds with the new scale. Activities are registered with trackActivity and removed with
 * untrackActivity, since the list holds them directly.
 */
package com.nortatra.news.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.nortatra.news.extension.CacheExt

object AppFontScaleUtil {


    const val FONT_SMALL = 0.8f
    const val FONT_NORMAL = 1f
    const val FONT_LARGE = 1.2f
    const val FONT_LITTLE_LARGE = 1.4f
    const val FONT_MAX_LARGE = 1.6f

    @JvmField
    val FONT_SCALE = floatArrayOf(FONT_SMALL, FONT_NORMAL, FONT_LARGE, FONT_LITTLE_LARGE, FONT_MAX_LARGE)
    private const val CACHE_APP_FONT_SCALE_KEY = "app_font_scale"


    /**
     * Entries stay until untrackActivity removes them; updateAppFontSize recreates each one
     * present.
     */
    private val activitiesList = arrayListOf<Activity>()


    init {
        activitiesList.clear()
    }

    @JvmStatic
    fun getAppFontScale(): Float {
        return CacheExt.getAppCache().getFloat(CACHE_APP_FONT_SCALE_KEY, FONT_NORMAL)
    }

    /**
     * 返回应用字体大小对应的 resource
     */
    @JvmStatic
    fun getResources(activity: Activity, resources: Resources): Resources {
        val configuration = Configuration(resources.configuration)
        val newAppFontScale = CacheExt.getAppCache().getFloat(CACHE_APP_FONT_SCALE_KEY, FONT_NORMAL)
        // New resources are built only when the scale differs. For example, a system scale of 1.0
        // with a stored 1.2 gives a context scaled to 1.2; otherwise the given resources are
        // returned as they are.
        if (configuration.fontScale != newAppFontScale) {
            configuration.fontScale = newAppFontScale
            return activity.createConfigurationContext(configuration).resources
        }
        return resources
    }

    /**
     * 根据字体大小返回应用字体大小对应的 resource
     */
    @JvmStatic
    fun getResourcesByFontScale(activity: Activity, fontScale: Float): Resources {
        // Unlike getResources, this sets fontScale on the activity's current Configuration object
        // instead of on a copy.
        val configuration = activity.resources.configuration
        configuration.fontScale = fontScale
        return activity.createConfigurationContext(configuration).resources
    }

    @JvmStatic
    fun trackActivity(activity: Activity) {
        activitiesList.add(activity)
    }

    @JvmStatic
    fun untrackActivity(activity: Activity) {
        activitiesList.remove(activity)
    }

    /**
     * 更新 APP 字体大小
     */
    @JvmStatic
    fun updateAppFontSize(fontScale: Float) {
        val newAppFontScale = fontScale
        val oldAppFontScale = CacheExt.getAppCache().getFloat(CACHE_APP_FONT_SCALE_KEY, FONT_NORMAL)
        // Exact float comparison: choosing the stored value again writes nothing and recreates no
        // activity.
        if (newAppFontScale != oldAppFontScale) {
            CacheExt.getAppCache().put(CACHE_APP_FONT_SCALE_KEY, newAppFontScale)
            if (activitiesList.isNotEmpty()) {
                for (activity in activitiesList) {
                    activity.recreate()
                }
            }
        }
    }

    @JvmStatic
    fun wrap(context: Context): Context {
        val configuration = context.resources.configuration

        configuration.fontScale = CacheExt.getAppCache().getFloat(CACHE_APP_FONT_SCALE_KEY, FONT_NORMAL)

        return context.createConfigurationContext(configuration)
    }
}
