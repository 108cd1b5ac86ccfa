/*
 * Turns activity start and stop counts into foreground, background, session-start and session-exit
 * events for an optional ForegroundStateWidget, after forwarding each callback to an optional
 * outer listener. While an activity is started, a main-looper tick persists the current time every
 * TIME_INTERVAL ms. When the last activity stops, a session-end message is posted
 * SESSION_INTERVAL_TIME ms later and is cancelled if an activity starts first.
 */
package com.android.arch.delegate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.arch.di.module.ConfigModule
import kotlin.math.abs

class ActivityLifecycleAdapter(
    mApplication: Application,
    private val mForegroundStateWidget: ConfigModule.ForegroundStateWidget?,
    private val mOuterLifecycleWidget: Application.ActivityLifecycleCallbacks?
) : Application.ActivityLifecycleCallbacks {

    private var mActivityCount: Int = 0

    private var mForegroundCount: Int = 0

    /**
     * Goes below zero for each configuration-change stop, and the next start brings it back
     * instead of raising mForegroundCount, so a rotation reports neither background nor
     * foreground.
     */
    private var mConfigCount: Int = 0

    private var mIsBackground: Boolean = false

    private var mStartTimerCount: Int = 0

    private lateinit var mHandler: Handler

    private var onBackgroundTime: Long = 0L
    private var trackingTimeTag: Long = 0L
    private val trackingSP: SharedPreferences

    init {
        trackingSP = mApplication.getSharedPreferences(TRACK_SP_NAME, Context.MODE_PRIVATE)
        // Runs on the main looper, where lifecycle callbacks also arrive, so the counters and
        // timestamps are touched by one thread; a tick re-posts itself only while mStartTimerCount
        // is above zero.
        mHandler =
            Handler(Looper.getMainLooper()) {
                when (it.what) {
                    MESSAGE_CODE_APP_END -> {
                        trackAppExit()
                    }
                    MESSAGE_CODE_TIMER -> {
                        markTrackingTime()
                        if (mStartTimerCount > 0) {
                            mHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TIMER,
                                TIME_INTERVAL
                            )
                        }
                    }
                }
                true
            }
    }

    private fun isSessionTimeOut(): Boolean {
        // The persisted tick wins; without one, the time of the last full stop is used. On a first
        // launch both are 0, so the difference is the whole clock value and the session counts as
        // timed out.
        trackingTimeTag =  trackingSP.getLong(TRACK_SP_KEY, 0L)
        if (trackingTimeTag == 0L) {
            trackingTimeTag = onBackgroundTime
        }
        val timeOut =
            abs((System.currentTimeMillis().coerceAtLeast(946656000000L)) - trackingTimeTag)
        // Example: a tick persisted at 10000 and a current time of 17000 give 7000, which is above
        // 6000, so the session has timed out.
        return timeOut > SESSION_INTERVAL_TIME
    }

    private fun markTrackingTime() {
        onBackgroundTime = System.currentTimeMillis()
        trackingTimeTag = onBackgroundTime
        trackingSP.edit().putLong(TRACK_SP_KEY, trackingTimeTag).apply()
    }

    private fun onBackground() {
        mForegroundStateWidget?.onBackground()
    }


    private fun onForeground() {
        mForegroundStateWidget?.onForeground()
    }

    /**
     * Skipped while no tick is known, so a first launch reports no exit; otherwise it reports once
     * and clears the store.
     */
    private fun trackAppExit() {
        if (trackingTimeTag > 0L) {
            mForegroundStateWidget?.onTrackAppExit()
            trackingTimeTag = 0L
            trackingSP.edit().clear().apply()
        }
    }


    private fun trackAppStart() {
        mForegroundStateWidget?.onTrackAppStart()
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mOuterLifecycleWidget?.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        mOuterLifecycleWidget?.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        mOuterLifecycleWidget?.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        mOuterLifecycleWidget?.onActivityResumed(activity)
        if (this.mIsBackground) {
            this.mIsBackground = false
            onForeground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        mOuterLifecycleWidget?.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        mOuterLifecycleWidget?.onActivityStarted(activity)
        if (mConfigCount < 0) {
            mConfigCount++
        } else {
            mForegroundCount++
        }
        mHandler.removeMessages(MESSAGE_CODE_APP_END)
        mActivityCount++

        if (mActivityCount == 1){
            // APP_END is only queued here, so onTrackAppStart below runs before the exit is
            // reported. APP_END sits ahead of the first timer tick, so the exit is handled before
            // that tick overwrites the stored time.
            if (isSessionTimeOut()) {
                mHandler.sendEmptyMessage(MESSAGE_CODE_APP_END)
            }
            if (isSessionTimeOut()) {
                trackAppStart()
            }
        }
        if (mStartTimerCount++ == 0) {
            mHandler.sendEmptyMessage(MESSAGE_CODE_TIMER)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        mOuterLifecycleWidget?.onActivityStopped(activity)

        if (activity.isChangingConfigurations) {
            mConfigCount--
        } else {
            mForegroundCount--
            if (mForegroundCount <= 0) {
                mIsBackground = true
                onBackground()
            }
        }
        mStartTimerCount--
        if (mStartTimerCount == 0) {
            mHandler.removeMessages(MESSAGE_CODE_TIMER)
        }

        if (mActivityCount > 0) {
            mActivityCount--
        }else {
            mActivityCount = 0
        }

        if (mActivityCount <= 0) {
            // Delaying the exit gives a SESSION_INTERVAL_TIME grace period; onActivityStarted
            // removes the message if an activity starts again in time.
            mHandler.sendEmptyMessageDelayed(
                MESSAGE_CODE_APP_END,
                SESSION_INTERVAL_TIME
            )
            onBackgroundTime = System.currentTimeMillis()
        }
    }
}
