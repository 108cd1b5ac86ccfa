package com.landaria.ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.landaria.config.entities.AppConfig

/**
 * Callers get false whenever the config disallows dark mode, whatever the system theme is.
 */
@Composable
fun isDarkThemeEnabled(): Boolean {
    val isDarkModePossible = AppConfig.instance().general.isDarkModePossible
    // The system theme is only queried when the config allows dark mode
    return isDarkModePossible && isSystemInDarkTheme()
}
