/*
 * The calls the settings fragment makes on its host, from opening links and handling back to
 * resetting the configuration.
 */
package com.landaria.ui.compose.fragments.settings

/**
 * A screen that can show the settings over its content.
 */
interface SettingsContainer {
    fun openSettings()
    fun closeSettings(): Boolean
    fun openUrlFromSettings(url: String): Boolean
    fun onConfigurationChangedSettings()
    fun onSettingsBackPressed(): Boolean
    fun shouldShowSettingsBackButton(): Boolean
}
