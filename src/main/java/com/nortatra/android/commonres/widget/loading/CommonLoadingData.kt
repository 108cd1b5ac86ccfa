package com.nortatra.android.commonres.widget.loading

//通用的loading data
data class CommonLoadingData(
        val loadingContent: String? = null,                 //显示文字
        val bgColor: Int? = null                            //背景颜色
)
