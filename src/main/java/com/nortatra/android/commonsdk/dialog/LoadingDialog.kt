/*
 * A DialogFragment whose view is built in code, with the window background made transparent so
 * only the padded spinner column shows.
 */
package com.nortatra.android.commonsdk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/** A spinner with the message from the "msg" argument under it; not cancelled by touch. */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set on the fragment so the dialog ignores back presses and outside taps.
        isCancelable = false
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // 16 dp as pixels, truncated: at density 1.5 this is 24.
        val pad = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(pad, pad, pad, pad)
        layout.addView(SpinView(context))
        // With no arguments or no "msg" this is null, and the view is a spinner alone.
        val msg = arguments?.getString("msg")
        if (!msg.isNullOrEmpty()) {
            val text = TextView(context)
            text.text = msg
            text.setTextColor(Color.WHITE)
            layout.addView(text)
        }
        return layout
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog and its window exist.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
