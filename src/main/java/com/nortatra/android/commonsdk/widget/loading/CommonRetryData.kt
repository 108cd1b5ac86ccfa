/*
 * Text, icon, background colour and button action for the retry state.
 */
package com.nortatra.android.commonsdk.widget.loading

data class CommonRetryData(val retryContent: String?, val retryIcon: Int? = null, val bgColor: Int? = null, val btnLabel: String? = null, val listener: (() -> Unit)? = null)
