/*
 * Subclasses give the layout and fill it: onCreateView inflates the layout, then calls initView
 * with the view and then initData. On every onStart the window gets a transparent background, then
 * a size and a gravity. Subclasses change these by overriding setSize or setLocation, since the
 * defaults are passed in here each time.
 */
package com.nortatra.android.commonsdk.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment that inflates getLayoutResId, then runs initView and initData; its window
 * gets the size from setSize and the gravity from setLocation when it starts.
 */
abstract class BeldarixBaseDialogFragment : DialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initView(dialogView: View)

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        val view = inflater.inflate(getLayoutResId(), container, false)
        // initView runs before initData, so data code can use the views it has found.
        initView(view)
        initData()
        return view
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This runs on every start, so an earlier setSize or setLocation call from outside is
        // overwritten by these defaults unless the method is overridden.
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setLocation(Gravity.CENTER)
    }

    open fun setSize(width: Int, height: Int) {
        dialog?.window?.setLayout(width, height)
    }

    open fun setLocation(location: Int) {
        dialog?.window?.setGravity(location)
    }

    /**
     * Before the fragment has created its dialog, dialog is null and this call does nothing.
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancel)
    }
}
