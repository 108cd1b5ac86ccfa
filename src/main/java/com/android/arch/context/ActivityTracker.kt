/*
 * Listens to the application's activity lifecycle once beginTracking registers it. It keeps a weak
 * reference to the latest created or resumed activity, and a list of weak references to activities
 * not yet destroyed. Weak references let destroyed activities be collected even if a destroy
 * callback is missed. The list is pruned of cleared references on each destroy.
 */
package com.android.arch.context

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/** Remembers the activity that was resumed last, and the live ones, weakly, until destroyed. */
class ActivityTracker : ActivityLifecycleCallbacksAdapter() {

    private var current: WeakReference<Activity>? = null
    private val alive = mutableListOf<WeakReference<Activity>>()

    fun beginTracking(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Gives null when nothing is tracked, when the activity has been collected, or when the
     * current activity is not a FragmentActivity.
     */
    fun tryGetCurrentActivity(): FragmentActivity? = current?.get() as? FragmentActivity

    /**
     * Compares exact classes, so a subclass of activityClass does not count.
     */
    fun contains(activityClass: Class<out Activity>): Boolean = alive.any { it.get()?.javaClass == activityClass }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A newly created activity becomes current even before it is resumed.
        current = WeakReference(activity)
        alive.add(WeakReference(activity))
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
        // Also drops references whose activities were already collected.
        alive.removeAll { it.get() == null || it.get() === activity }
    }
}
