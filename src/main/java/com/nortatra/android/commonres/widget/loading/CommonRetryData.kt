package com.nortatra.android.commonres.widget.loading

//通用的retry data
data class CommonRetryData(
        val retryContent: String?,                        //显示文字
        val retryIcon: Int? = null,                       //显示icon
        val bgColor: Int? = null,                         //背景颜色
        val btnLabel: String? = null,
        val listener: (()->Unit)? = null
)
