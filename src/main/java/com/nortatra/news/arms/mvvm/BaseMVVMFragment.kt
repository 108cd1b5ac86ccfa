/*
 * Base fragment that ties a ViewBinding to the fragment's view lifecycle: getLayoutResourceView
 * stores what the subclass's getViewBinding returns and supplies its root, and onDestroyView
 * clears it again.
 */
package com.nortatra.news.arms.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nortatra.news.arms.IBaseFragment

abstract class BaseMVVMFragment<VB : ViewBinding> : IBaseFragment() {

    private var fragmentViewBinding: VB? = null
    /**
     * Throws before the view is created and after onDestroyView, so code that may run at those
     * times should check isViewInitialized first.
     */
    val binding: VB get() =
        fragmentViewBinding
            ?: throw IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed")

    override fun getLayoutResourceView(inflater: LayoutInflater, container: ViewGroup?): View? {
        fragmentViewBinding = getViewBinding(inflater, container)
        return fragmentViewBinding?.root
    }

    protected fun isViewInitialized(): Boolean {
        return fragmentViewBinding != null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed views; binding
        // throws from here until a new view is created.
        fragmentViewBinding = null
    }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB?
}
