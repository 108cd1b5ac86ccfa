/*
 * Tracks one loading dialog in a shared private field: showLoading builds and shows it on the
 * current activity unless the tracked dialog is already visible, hideLoading dismisses and forgets
 * it, and isShowing reads the visibility of its underlying dialog.
 */
package com.nortatra.news.loading

import android.os.Bundle
import com.android.arch.context.DFContextPotion
import com.nortatra.android.commonsdk.dialog.LoadingDialog
import com.nortatra.android.commonsdk.util.StringUtils
import com.nortatra.news.util.log.AppLogger

object UILoadingState {
    private var loadingDialog: LoadingDialog? = null

    @JvmStatic
    @JvmOverloads
    fun showLoading(msg: String? = null) {

        // A second call while the dialog is visible only logs, so repeated requests do not stack
        // dialogs.
        if (isShowing()) {
            AppLogger.d("${this.javaClass.name} loading already show")
            return
        }

        val activity = DFContextPotion.currentActivity() ?: return
        val loading = LoadingDialog()
        AppLogger.d("${this.javaClass.name} loading show........")

        val bundle = Bundle()
        bundle.putString("msg", StringUtils.getNonNullString(msg))
        loading.arguments = bundle
        loading.showNow(activity.supportFragmentManager, "dialog_loading")
        loadingDialog = loading
    }

    @JvmStatic
    fun hideLoading() {
        AppLogger.d("${this.javaClass.name} loading dismiss........")
        loadingDialog?.dismiss()
        // Clearing the field lets the next showLoading create a fresh dialog; with nothing
        // tracked, this method only logs.
        loadingDialog = null
    }

    @JvmStatic
    fun isShowing(): Boolean {
        val loading1 = loadingDialog
        // False when no dialog is tracked or its dialog is not yet created.
        return loading1?.dialog?.isShowing == true
    }
}
