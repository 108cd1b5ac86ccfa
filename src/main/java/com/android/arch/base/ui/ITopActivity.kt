/*
 * Base activity that injects ARouter fields on creation and offers a status-bar setup helper. On
 * back press it first lets visible ITopFragment children consume the event through
 * FragmentHandleBackUtil, and only otherwise hides the soft keyboard before the default handling.
 */
package com.android.arch.base.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly

/**
 * 功能描述: Activity顶层基类
 */
open class ITopActivity : AppCompatActivity() {
    protected open fun applyStatusBar(
        fitStatusBar: Boolean = true,
        lightMode: Boolean = true,
        statusColor: Int = Color.WHITE
    ) = statusBarOnly {
        setFitWindow(fitStatusBar)
        setColor(statusColor)
        setLight(lightMode)
        setLvlColor(Color.GRAY)
    }

    /**
     * 隐藏输入法键盘
     */
    protected fun hideSoftInput() {
        var focusView = window.currentFocus
        // With no focused view there is no window token to hide the keyboard against, so a
        // zero-size EditText tagged keyboardTagView is added once to the decor view, found again
        // by its tag on later calls, and focused.
        if (focusView == null) {
            val rootView = window.decorView
            focusView = rootView.findViewWithTag("keyboardTagView")
            if (focusView == null) {
                focusView = EditText(window.context)
                focusView.tag = "keyboardTagView"
                (rootView as ViewGroup).addView(focusView, 0, 0)
            }
            focusView.requestFocus()
        }
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            focusView.windowToken,
            0
        )
    }

    override fun onBackPressed() {
        if (FragmentHandleBackUtil.handleBackPress(this)) return
        hideSoftInput()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this@ITopActivity)
    }
}
