/*
 * Renders one titled settings section: a category label, then one padded box per menu item, each
 * drawn by SettingsMenuItem with the caller's press callback. Items of any type other than logout
 * are always drawn. A logout entry is drawn only while the user singleton reports a logged-in
 * session.
 */
package com.landaria.ui.compose.components.setting_menu_list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.landaria.config.entities.ConfSettingsMenuItem
import com.landaria.config.entities.SettingsMenuType
import com.landaria.loginregister.HUser
import com.landaria.ui.compose.components.category_label.CategoryLabel

@Composable
fun SettingsMenuList(
    modifier: Modifier = Modifier,
    label: String,
    items: List<ConfSettingsMenuItem>,
    onPress: (ConfSettingsMenuItem) -> Unit
) {
    // The 16dp top padding comes first, and the caller's modifier is chained after it.
    Column(
        modifier = Modifier.padding(top = 16.dp).then(modifier)
    ) {
        CategoryLabel(
            title = label,
            modifier = Modifier.padding(bottom = 20.dp)
        )
        Column {
            items.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier.padding(bottom = 14.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This is worked out against the whole list. For example, with three items,
                    // only index 2 counts as last.
                    val isLastItem = index == items.lastIndex
                    // The logout entry is only shown to logged-in users
                    if (item.type != SettingsMenuType.LOGOUT) {
                        SettingsMenuItem(item = item, onPress = onPress, isLastItem = isLastItem)
                    } else if (item.type == SettingsMenuType.LOGOUT && HUser.instance().isLoggedIn()) {
                        SettingsMenuItem(item = item, onPress = onPress, isLastItem = isLastItem)
                    }
                }
            }
        }

    }
}
