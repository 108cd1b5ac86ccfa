/*
 * The fixed set of settings menu types that a menu entry can name.
 */
package com.landaria.config.entities

enum class SettingsMenuType {
    INTERNAL, EXTERNAL, RESET_CONFIG, RESET_CONFIG_WITHOUT_CLEARING, LOGOUT
}
