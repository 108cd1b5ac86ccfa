/*
 * Renders a settings row with a label and a Material 3 switch, and builds that switch's colors.
 * generateSwitchColor picks theme-specific color resources, then lets non-blank styling strings
 * from AppConfig replace them, in light theme only. ToggleView calls it on each composition,
 * unpacks the ToggleItem into id, label and checked state, and reports changes tagged with the
 * item's id. The switch only shows the state it is given, so the caller must update the item for
 * the toggle to move.
 */
package com.landaria.ui.compose.components.switch_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumTouchTargetEnforcement
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.landaria.R
import com.landaria.config.entities.AppConfig
import com.landaria.ui.compose.isDarkThemeEnabled
import com.landaria.ui.compose.fragments.settings.ToggleItem
import com.landaria.ui.compose.provider.localColors

@Composable
fun generateSwitchColor(): SwitchColors {
    val isDarkTheme = isDarkThemeEnabled()
    val switchThumb = if (isDarkTheme) {
        R.color.dark_theme_switch_thumb
    } else R.color.light_theme_switch_thumb
    // Both thumb states read the same resource, so in dark theme the thumb color is the same
    // whether on or off.
    val thumbColorOn = colorResource(id = switchThumb)
    val thumbColorOff = colorResource(id = switchThumb)
    val switchBckgndChecked = if (isDarkTheme) {
        R.color.dark_theme_switch_track_checked
    } else R.color.light_theme_switch_track_checked

    val switchBckgndUnchecked = if (isDarkTheme) {
        R.color.dark_theme_switch_track_unchecked
    } else R.color.light_theme_switch_track_unchecked
    val BackgroundColorOn = colorResource(id = switchBckgndChecked)
    val BackgroundColorOff = colorResource(id = switchBckgndUnchecked)

    // Configured styling colors only override the resources in light theme
    val config = AppConfig.instance().styling
    // Each slot takes the configured string only when it is non-blank and the theme is light; in
    // dark theme a configured value is ignored and the resource is used.
    return SwitchDefaults.colors(
        checkedThumbColor = if (config.toggleSwitchThumbColorOn.isNotBlank() && !isDarkTheme) {
            getColor(config.toggleSwitchThumbColorOn)
        } else {
            thumbColorOn
        },
        uncheckedThumbColor = if (config.toggleSwitchThumbColorOff.isNotBlank() && !isDarkTheme) {
            getColor(config.toggleSwitchThumbColorOff)
        } else {
            thumbColorOff
        },
        checkedTrackColor = if (config.toggleSwitchBckgndColorOn.isNotBlank() && !isDarkTheme) {
            getColor(config.toggleSwitchBckgndColorOn)
        } else {
            BackgroundColorOn
        },
        uncheckedTrackColor = if (config.toggleSwitchBckgndColorOff.isNotBlank() && !isDarkTheme) {
            getColor(config.toggleSwitchBckgndColorOff)
        } else {
            BackgroundColorOff
        },
        uncheckedBorderColor = Color.Transparent)
}

/**
 * parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
 * otherwise, so a malformed styling value fails during composition.
 */
fun getColor(colorString: String) : Color {
    return Color(android.graphics.Color.parseColor(colorString))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToggleView(
    modifier: Modifier = Modifier,
    toggleItem: ToggleItem,
    onValueChanged: (Boolean, String) -> Unit,
    enabled: Boolean = true,

) {

    val colors = generateSwitchColor()
    // Destructuring is positional: these names bind to ToggleItem's first three components in
    // order, not by property name.
    val (id, text, switchOn) = toggleItem

    // The caller's modifier is chained after fillMaxSize, so it applies on top of the full-size
    // constraint.
    Row(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label all leftover width, pushing the switch to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                fontSize = 18.sp,
                color = localColors.current.text
            )

            // Turning off enforcement keeps the switch from being padded to the minimum touch
            // size, so the row height follows its content.
            CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                // The callback is remembered per onValueChanged and id, so the same lambda is
                // reused across recompositions until either changes.
                Switch(
                    enabled = enabled,
                    checked = switchOn,
                    onCheckedChange = remember(onValueChanged, id) {
                        { checked -> onValueChanged(checked, id) }
                    },
                    colors = colors,
                )
            }
        }
}
