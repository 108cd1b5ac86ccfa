/*
 * Holds cookie URL rules from config and flattens them to regex strings.
 */
package com.landaria.config.entities

data class RegexCookieUrl(
    var Cookie_Rules: List<UrlRegex>? = null
) {

    fun getAllRules():List<String>{
      // A null rule list yields an empty list rather than null.
      return Cookie_Rules?.map { it.regex } ?: emptyList()
    }


}
