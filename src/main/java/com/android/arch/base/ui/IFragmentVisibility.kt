/*
 * Visibility callbacks with empty defaults, so implementers override only the transitions they
 * need.
 */
package com.android.arch.base.ui

interface IFragmentVisibility {
    /**
     * Fragment是否可见
     */
    fun isVisibleToUser(): Boolean

    fun onInvisible() {

    }

    fun onVisibleFirst() {

    }

    fun onVisibleExceptFirst() {

    }

    fun onVisible() {

    }
}
