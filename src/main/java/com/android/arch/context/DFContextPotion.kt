/*
 * Uses a ContentProvider, which Android creates before Application.onCreate, to capture the
 * Application and start activity tracking as the process starts. The companion object then serves
 * that Application, the current activity from the tracker, and the process name to other code. The
 * provider's data methods answer nothing.
 */
package com.android.arch.context

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.FragmentActivity

class DFContextPotion: ContentProvider() {
    companion object {
        /**
         * Set only in onCreate; reading it before the provider is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var currentApplication: Application

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        val activityTracker: ActivityTracker = ActivityTracker()

        @JvmStatic
        fun currentActivity(): FragmentActivity? {
            return activityTracker.tryGetCurrentActivity()
        }

        /**
         * Finds the running process whose pid equals this one's and returns its name, or null when
         * the list is null or holds no match.
         */
        fun getProcessName(context: Context): String? {
            val pid = android.os.Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var processName: String? = null
            if (manager.runningAppProcesses == null) {
                return null
            }
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }
            return processName
        }
    }

    override fun onCreate(): Boolean {
        // Tracking starts only after the Application is stored, so the tracker gets the same
        // instance that currentApplication exposes.
        DFContextPotion.currentApplication = context!!.applicationContext as Application
        activityTracker.beginTracking(DFContextPotion.currentApplication)

        return true
    }


    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
