/*
 * Gson-mapped settings menu entry, read from JSON keys Label, Type and URL.
 */
package com.landaria.config.entities

import com.google.gson.annotations.SerializedName

data class ConfSettingsMenuItem(
    @SerializedName("Label") val label: String,
    @SerializedName("Type") val type: SettingsMenuType,
    @SerializedName("URL") val link: String,
)
