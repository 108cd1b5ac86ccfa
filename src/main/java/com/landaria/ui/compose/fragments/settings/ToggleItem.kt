/*
 * One settings switch row: id, label, checked state and whether it can change.
 */
package com.landaria.ui.compose.fragments.settings

data class ToggleItem(
    val id: String,
    val title: String,
    val isChecked: Boolean,
    val isEnabled: Boolean = true,
)
