/*
 * Tracks whether a fragment is really visible by combining resume state, hidden state, the
 * user-visible hint and the parent's visibility, and raises the IFragmentVisibility callbacks on
 * each change. onResume, onPause, onHiddenChanged and setUserVisibleHint all funnel into
 * determineFragmentVisible or determineFragmentInvisible, which flip mIsFragmentVisible and
 * cascade to ITopFragment children. Back presses are passed to FragmentHandleBackUtil over the
 * child manager.
 */
package com.android.arch.base.ui

import android.content.Context
import androidx.fragment.app.Fragment

/**
 *功能描述:Fragment顶层基类，Fragment的基类都应继承此类，对内部子Fragment作了可见不可见判定，增加背键事件分发
 */
open class ITopFragment : androidx.fragment.app.Fragment(), IFragmentVisibility, IFragmentBackHandle {
    private var mIsFragmentVisible = false
    /**
     * Cleared on the first visible transition, so onVisibleFirst fires once per instance and later
     * transitions call onVisibleExceptFirst.
     */
    private var mIsFragmentVisibleFirst = true
    lateinit var mHostContext: Context
        protected set

    override fun isVisibleToUser(): Boolean {
        return mIsFragmentVisible
    }

    private fun determineChildFragmentInvisible() {
        for (child in childFragmentManager.fragments) {
            if (child is ITopFragment) {
                child.determineFragmentInvisible()
            }
        }
    }

    private fun determineChildFragmentVisible() {
        for (child in childFragmentManager.fragments) {
            if (child is ITopFragment) {
                child.determineFragmentVisible()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mHostContext = context
    }

    override fun onBackPressed(): Boolean {
        return FragmentHandleBackUtil.handleBackPress(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) determineFragmentInvisible() else determineFragmentVisible()
    }

    override fun onPause() {
        super.onPause()
        determineFragmentInvisible()
    }

    override fun onResume() {
        super.onResume()
        determineFragmentVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) determineFragmentVisible() else determineFragmentInvisible()
    }

    private fun determineFragmentInvisible() {
        // The guard makes repeated hide or pause signals harmless and stops the cascade at
        // children that are already invisible.
        if (mIsFragmentVisible) {
            mIsFragmentVisible = false
            onInvisible()
            determineChildFragmentInvisible()
        }
    }

    private fun determineFragmentVisible() {
        val parent = parentFragment
        // A child stays invisible under an invisible ITopFragment parent; the parent runs this
        // again on its children once it becomes visible.
        if (parent != null && parent is ITopFragment && !parent.isVisibleToUser()) {
            return
        }
        // All four must hold, so a resumed but hidden tab stays invisible until
        // onHiddenChanged(false).
        if (isResumed && !isHidden && userVisibleHint && !mIsFragmentVisible) {
            mIsFragmentVisible = true
            if (mIsFragmentVisibleFirst) {
                mIsFragmentVisibleFirst = false
                onVisibleFirst()
            } else {
                onVisibleExceptFirst()
            }
            onVisible()
            determineChildFragmentVisible()
        }
    }
}
