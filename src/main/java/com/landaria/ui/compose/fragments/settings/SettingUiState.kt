/*
 * Settings screen state; tabSettingsTitle and isTogglesEnabled have no storage of their own and
 * simply read pushTitle and isPushEnabled.
 */
package com.landaria.ui.compose.fragments.settings

/**
 * The push master switch: its title heads the toggle list, and while it is off the other
 * toggles can't be changed.
 */
data class SettingUiState(
    val isPushEnabled: Boolean = false,
    val pushTitle: String = "",
) {
    val tabSettingsTitle: String
        get() = pushTitle
    val isTogglesEnabled: Boolean
        get() = isPushEnabled
}
