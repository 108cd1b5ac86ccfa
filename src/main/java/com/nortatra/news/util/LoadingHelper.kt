/*
 * Keeps one app-wide progress HUD. showLoading builds and shows a new one only when none is
 * showing, and hideLoading dismisses whichever one is current.
 */
package com.nortatra.news.util

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import com.nortatra.android.commonsdk.widget.hkd.KProgressHUD

object LoadingHelper {
    private var progressHud: KProgressHUD?=null

    @JvmStatic
    fun hideLoading() {
        if (progressHud?.isShowing == true) {
            progressHud?.dismiss()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(
        context: Context,
        message: String? = null,
        messageRes: Int? = null,
        autoDismiss: Boolean = false,
        autoDismissTime: Int = 2000,
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true
    ) {
        // An Application context cannot host a dialog window, so the request is ignored.
        if (context is Application) {
            return
        }
        // While a HUD is showing, further calls do nothing, so a second message never replaces the
        // first.
        if (progressHud == null || progressHud?.isShowing == false) {
            // message takes priority over messageRes; with neither, the label is null.
            progressHud = KProgressHUD.create(context)
                .setStyle(context, KProgressHUD.Style.iLoading)
                .setCustomView(BeldarixLoadingView(context))
                .setLabel(message ?: if (messageRes != null) context.resources.getString(messageRes) else null)
                .setBackgroundColor(Color.TRANSPARENT)
                .setAutoDismiss(autoDismiss)
                .setAutoDismissTime(autoDismissTime)
                .setCancellable(cancelable)
                .setDismissListener(dismissListener)
                .setDimAmount(0.3f)
                .show()

        }
    }
}
