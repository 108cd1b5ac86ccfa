package com.nortatra.android.commonres.widget

/**
 * Each value selects which footer container LoadMoreFooterView shows. done shows none.
 */
enum class LoadMoreState {
    doing, // During loading
    done, // loading is finished
    error, // error occurs
    noMore // No more data(reach end)
}
