/*
 * Draws one settings menu entry as a tappable row whose label sinks by 2dp while a finger is down,
 * and reports the entry to the caller only when the press ends in a release. The local tapped flag
 * is set and cleared inside the press handler, and the two spacer boxes read it to move the label.
 * A divider follows each entry unless the caller marks it as the last one.
 */
package com.landaria.ui.compose.components.setting_menu_list

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landaria.config.entities.ConfSettingsMenuItem
import com.landaria.ui.compose.provider.localColors

/**
 * Renders [item] and calls [onPress] when the user taps it.
 */
@Composable
fun SettingsMenuItem(
    item: ConfSettingsMenuItem,
    onPress: (ConfSettingsMenuItem) -> Unit = {},
    isLastItem: Boolean = false,
) {
    // Recomposition reads this flag, so flipping it in the gesture handler redraws the spacers.
    var tapped by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        Modifier
            .indication(
                interactionSource,
                LocalIndication.current
            )
            .pointerInput(Unit) {
                // tryAwaitRelease returns false on a cancelled press, so onPress fires only on a
                // completed tap, while tapped is reset in both cases.
                detectTapGestures(
                    onPress = {
                        tapped = true
                        if (tryAwaitRelease()) onPress(item)
                        tapped = false
                    }
                )
            },
        content = {
            Column(
                Modifier
                    .background(localColors.current.background)
                    .fillMaxWidth()
            ) {
                // Together with the box below, it always adds up to 2dp: idle is 0dp above and 2dp
                // below, pressed is 2dp above and 0dp below, so the label moves down without
                // changing row height.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(if (!tapped) 0.dp else 2.dp)
                )

                Text(
                    item.label,
                    Modifier
                        .padding(bottom = 16.dp),
                    color = localColors.current.text,
                    fontSize = 19.sp,
                )

                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(if (tapped) 0.dp else 2.dp)
                )

                // Callers pass isLastItem for the final entry so the list does not end on a
                // divider.
                if (!isLastItem) Divider(color = localColors.current.secondary)
            }
        }
    )
}
