package com.nortatra.android.commonsdk.widget

/**
 * done hides the footer, error shows the retry view and noMore shows the end message.
 */
enum class LoadMoreState{
    /**正在加载*/
    doing,
    /**加载完成*/
    done,
    /**加载异常*/
    error,
    /**加载到底了*/
    noMore
}
