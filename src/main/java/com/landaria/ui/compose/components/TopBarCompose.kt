/*
 * Draws a Material 3 top app bar with no title, filled with the caller's color. Its back arrow
 * calls onBackPressed. The arrow tint is read from the app config styling through parseColor.
 * parseColor turns an optional color string into a Compose Color, using a default string when the
 * input is null.
 */
package com.landaria.ui.compose.components

import android.graphics.Color as AndroidColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.landaria.config.entities.AppConfig

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarCompose(modifier: Modifier = Modifier, onBackPressed: () -> Unit, backgroundColor: Color) {
    val config: AppConfig = AppConfig.instance()
    val styling = config.styling
    val topbarBackButtonColor = parseColor(styling.topbarBackButtonColor)
    val colors = TopAppBarDefaults.smallTopAppBarColors(containerColor = backgroundColor)
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { onBackPressed() }) {
                Icon(
                    Icons.Filled.ArrowBack,
                    contentDescription = "Go Back",
                    tint = topbarBackButtonColor
                )
            }
        },
        colors = colors
    )
}

/**
 * A null color falls back to default, so the default "#000000" gives opaque black. Any string
 * Android cannot parse, including a bad default, throws IllegalArgumentException.
 */
fun parseColor(color: String?, default: String = "#000000"): Color {
    if (color == null) {
        return Color(AndroidColor.parseColor(default))
    }
    return Color(AndroidColor.parseColor(color))
}
