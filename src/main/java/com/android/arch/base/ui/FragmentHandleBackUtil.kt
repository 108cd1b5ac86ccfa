/*
 * Routes a back press down a fragment tree: each ITopFragment in the given manager that is visible
 * gets a chance to consume it. ITopFragment.onBackPressed calls back into this object with its
 * child manager, so the search recurses depth-first.
 */
package com.android.arch.base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object FragmentHandleBackUtil {
    private fun isFragmentBackHandled(fragment: ITopFragment?): Boolean {
        return fragment?.isVisibleToUser() == true && fragment.onBackPressed()
    }

    fun handleBackPress(fragment: Fragment): Boolean {
        return this.handleBackPress(fragment.childFragmentManager)
    }

    fun handleBackPress(fragmentActivity: FragmentActivity): Boolean {
        return this.handleBackPress(fragmentActivity.supportFragmentManager)
    }

    private fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        val fragments = fragmentManager.fragments
        for (childFragment in fragments) {
            if (this.isFragmentBackHandled(childFragment as? ITopFragment)) {
                return true
            }
        }
        // Runs only when no visible child consumed the press; the synchronous pop lets the press
        // be reported as handled at once.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }
}
