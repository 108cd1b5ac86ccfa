/*
 * Defines the settings palette and the composition local that carries it, plus a second name for
 * the same local.
 */
package com.landaria.ui.compose.provider

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class SettingsColors(
    val background: Color,
    val secondary: Color,
    val text: Color,
    val textHeader: Color,
)

/** The settings screen's colors (R.color light_theme_* or dark_theme_*), provided by SettingsFragment. */
val LocalColors = staticCompositionLocalOf<SettingsColors> { error("LocalColors is provided by SettingsFragment") }

/**
 * Without this name, this property and LocalColors would both get the JVM getter getLocalColors.
 */
@get:JvmName("getLocalColorsAlias")
val localColors = LocalColors
