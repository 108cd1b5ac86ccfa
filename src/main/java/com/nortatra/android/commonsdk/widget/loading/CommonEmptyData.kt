/*
 * Text, icon, background colour and button action for the empty state.
 */
package com.nortatra.android.commonsdk.widget.loading

data class CommonEmptyData(val emptyContent: String?, val emptyIcon: Int? = null, val bgColor: Int? = null, val btnLabel: String? = null, val listener: (() -> Unit)? = null)
