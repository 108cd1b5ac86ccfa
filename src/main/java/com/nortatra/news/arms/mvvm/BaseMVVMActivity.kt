/*
 * Base activity that holds a ViewBinding. getLayoutResourceView stores what the subclass's
 * getViewBinding returns and hands back its root as the view. binding throws IllegalStateException
 * until that has produced a non-null binding.
 */
package com.nortatra.news.arms.mvvm

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.nortatra.news.arms.IBaseActivity

abstract class BaseMVVMActivity<VB : ViewBinding> : IBaseActivity() {

    private var activityViewBinding: VB? = null
    val binding: VB get() =
        activityViewBinding
            ?: throw IllegalStateException("Activity doesn't have view associated with it")

    override fun getLayoutResourceView(inflater: LayoutInflater?): View? {
        activityViewBinding = getViewBinding()
        return activityViewBinding?.root
    }

    abstract fun getViewBinding(): VB?

}
