package com.landaria.ui.compose.provider

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class SettingsColors(
    val background: Color,
    val secondary: Color,
    val text: Color,
    val textHeader: Color,
)

val lightSettingsColors = SettingsColors(
    background = Color.White,
    secondary = Color(0xFFE0E0E0),
    text = Color(0xFF212121),
    textHeader = Color(0xFF616161),
)

val darkSettingsColors = SettingsColors(
    background = Color(0xFF121212),
    secondary = Color(0xFF424242),
    text = Color(0xFFEEEEEE),
    textHeader = Color(0xFFBDBDBD),
)

/** The settings screen's colors, light or dark as the config and system theme give. */
val LocalColors = staticCompositionLocalOf { lightSettingsColors }

@get:JvmName("getLocalColorsAlias")
val localColors = LocalColors
