/*
 * Shows short toasts through the application held by DFContextPotion, so callers need no Context
 * of their own.
 */
package com.nortatra.android.commonsdk.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.android.arch.context.DFContextPotion

object ToastHelper {

    @JvmStatic
    fun toastMessage(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(DFContextPotion.currentApplication, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toastMessage(@StringRes resId: Int) {
        // Resolves the string and goes through the text overload, so an empty resource string
        // shows nothing.
        toastMessage(DFContextPotion.currentApplication.getString(resId))
    }
}
