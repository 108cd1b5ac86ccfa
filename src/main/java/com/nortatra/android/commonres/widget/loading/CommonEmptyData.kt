/*
 * Holds the arguments for an empty-state view, including a background color and a click listener.
 */
package com.nortatra.android.commonres.widget.loading

data class CommonEmptyData(
    val emptyContent: String?,
    val emptyIcon: Int? = null,
    val bgColor: Int? = null,
    val btnLabel: String? = null,
    val listener: (() -> Unit)? = null
)
