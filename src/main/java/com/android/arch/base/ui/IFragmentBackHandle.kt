/*
 * Contract for fragments that may consume a back press before their host does.
 */
package com.android.arch.base.ui

interface IFragmentBackHandle{
    /**
     * 返回true表示事件已处理，false表示事件未处理
     */
    fun onBackPressed(): Boolean
}
