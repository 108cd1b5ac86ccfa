/*
 * A settings menu's label and links; both default to empty when the menu is built without them.
 */
package com.landaria.config.entities

import com.google.gson.annotations.SerializedName

data class ConfSettingsMenu(
    @SerializedName("Label") val label: String = "",
    @SerializedName("Links") val links: List<ConfSettingsMenuItem> = emptyList(),
)
