/*
 * Used as a builder: create takes the context, the setters store settings, and show builds a new
 * layout from them, shows the dialog and starts the optional timer; dismiss cancels the timer and
 * closes the dialog. The stored settings affect only the next show, but setCancellable and
 * setDismissListener act on the dialog at once.
 */
package com.nortatra.android.commonsdk.widget.hkd

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A progress dialog: a spinner (or a custom view) with an optional label over a dimmed screen,
 * optionally dismissed by itself after a while.
 */
class KProgressHUD private constructor(private val context: Context) {

    /**
     * The only style installs a plain ProgressBar as the custom view.
     */
    enum class Style { iLoading }

    private val dialog = Dialog(context)
    private var customView: View? = null
    private var label: String? = null
    private var backgroundColor = Color.TRANSPARENT
    private var dimAmount = 0f
    private var autoDismiss = false
    private var autoDismissTime = 0L
    private val handler = Handler(Looper.getMainLooper())

    val isShowing: Boolean
        get() = dialog.isShowing

    fun setStyle(context: Context, style: Style): KProgressHUD {
        // setStyle and setCustomView write the same field, so the last of the two calls wins.
        if (style == Style.iLoading) customView = ProgressBar(context)
        return this
    }

    fun setCustomView(view: View): KProgressHUD {
        customView = view
        return this
    }

    fun setLabel(label: String?): KProgressHUD {
        this.label = label
        return this
    }

    fun setBackgroundColor(color: Int): KProgressHUD {
        backgroundColor = color
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): KProgressHUD {
        this.autoDismiss = autoDismiss
        return this
    }

    /**
     * Matters only after setAutoDismiss(true); left at 0, the dialog closes on the next pass of
     * the main loop.
     */
    fun setAutoDismissTime(millis: Int): KProgressHUD {
        autoDismissTime = millis.toLong()
        return this
    }

    fun setCancellable(cancellable: Boolean): KProgressHUD {
        dialog.setCancelable(cancellable)
        return this
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?): KProgressHUD {
        dialog.setOnDismissListener(listener)
        return this
    }

    fun setDimAmount(dimAmount: Float): KProgressHUD {
        this.dimAmount = dimAmount
        return this
    }

    fun show(): KProgressHUD {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setBackgroundColor(backgroundColor)
        // Removing the view from any earlier parent lets the same view be shown again, since
        // addView throws for a view that already has a parent.
        customView?.let { (it.parent as? ViewGroup)?.removeView(it); layout.addView(it) }
        if (!label.isNullOrEmpty()) {
            layout.addView(TextView(context).apply { text = label })
        }
        // Each show replaces the dialog's content with the new layout.
        dialog.setContentView(layout)
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // dimAmount starts at 0, so the screen is not dimmed unless setDimAmount was called.
            it.setDimAmount(dimAmount)
            it.setGravity(Gravity.CENTER)
        }
        dialog.show()
        // The timer runs on this object's main-looper handler, which dismiss clears.
        if (autoDismiss) handler.postDelayed({ dismiss() }, autoDismissTime)
        return this
    }

    fun dismiss() {
        // Clearing first stops an old timer from closing a later show; when nothing is showing,
        // only the timer is cleared.
        handler.removeCallbacksAndMessages(null)
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): KProgressHUD = KProgressHUD(context)
    }
}
