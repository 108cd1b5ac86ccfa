/*
 * Optional loading text and background colour for the loading state.
 */
package com.nortatra.android.commonsdk.widget.loading

data class CommonLoadingData(val loadingContent: String? = null, val bgColor: Int? = null)
