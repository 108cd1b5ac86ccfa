/*
 * Draws a settings section: a header row with an optional back arrow and a title, a 16 dp gap,
 * then one ToggleView per entry of toggleItems in list order. Whether the arrow appears is read
 * from the AppConfig singleton on each recomposition, and every row forwards its changes through
 * the same onValueChanged callback.
 */
package com.landaria.ui.compose.components.switch_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.landaria.config.entities.AppConfig
import com.landaria.ui.compose.components.category_label.CategoryLabel
import com.landaria.ui.compose.components.parseColor
import com.landaria.ui.compose.fragments.settings.ToggleItem

@Composable
fun SwitchList(
    modifier: Modifier = Modifier,
    toggleItems: List<ToggleItem>,
    settingsTitle: String,
    onValueChanged: (isChecked: Boolean, uniqueId: String) -> Unit,
    disableAllExceptFirst: Boolean = false,
    onBackPressed: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The string comparison is exact, so a tabType that differs from "Alerts" only in case
            // does not count as an Alerts tab.
            val hasAlertsTab = AppConfig.instance().tab.items.any { it.tabType == "Alerts" }

            // The back button is hidden only when the tab menu is shown and contains an Alerts tab.
            if (!AppConfig.instance().tab.showTabMenu || !hasAlertsTab) {
                // The negative x offset pulls the arrow 12 dp left so it sits closer to the row's
                // start edge; a click only calls onBackPressed.
                IconButton(
                    onClick = { onBackPressed() },
                    modifier = Modifier.offset(x = -12.dp, y = 2.dp)
                ) {
                    Icon(
                        Icons.Filled.ArrowBack,
                        contentDescription = "Go Back",
                        tint = parseColor("#000000")
                    )
                }
            }

            // Weight 1f lets the title take whatever width the arrow leaves, which is the full row
            // when the arrow is hidden.
            CategoryLabel(
                title = settingsTitle,
                modifier = Modifier.weight(1f).padding(start = 0.dp)
            )
        }

        Spacer(Modifier.height(16.dp))

        Column(
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Only the index decides enabling: with disableAllExceptFirst true and three items,
            // index 0 is enabled and 1 and 2 are disabled; when it is false, all three are
            // enabled.
            toggleItems.forEachIndexed { index, toggleItem ->
                ToggleView(
                    modifier = Modifier.padding(bottom = 12.dp),
                    toggleItem = toggleItem,
                    onValueChanged = onValueChanged,
                    enabled = !disableAllExceptFirst || index == 0
                )
            }
        }
    }
}
