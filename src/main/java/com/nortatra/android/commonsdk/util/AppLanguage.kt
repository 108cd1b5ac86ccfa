/*
 * The two supported app languages, each with the string stored for it.
 */
package com.nortatra.android.commonsdk.util

enum class AppLanguage(val rawValue: String) {
    traditionalChinese("zh-hant"),
    simplifiedChinese("zh-hans")
}
