// Stand-in for UltimateBarX: sets the status and navigation bar colour and light mode, lets the
// content fit below a bar or draw behind it, and gives the navigation bar height.
@file:Suppress("DEPRECATION")

package com.zackratos.ultimatebarx.ultimatebarx

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

val navigationBarHeight: Int
    get() = systemDimen("navigation_bar_height")

fun Activity.statusBarOnly(block: BarConfig.() -> Unit) = statusBar(block)

fun Activity.statusBar(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    // lvlColor is never used for the status bar here; UltimateBarX shows it there when light
    // status bars are unsupported.
    window.statusBarColor = config.color
    barsController().isAppearanceLightStatusBars = config.light
    fitContent(top = if (config.fitWindow) systemDimen("status_bar_height") else 0, bottom = null)
}

fun Activity.navigationBar(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    val lightSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    window.navigationBarColor = if (config.light && !lightSupported) config.lvlColor else config.color
    barsController().isAppearanceLightNavigationBars = config.light
    fitContent(top = null, bottom = if (config.fitWindow) navigationBarHeight else 0)
}

private fun Activity.barsController(): WindowInsetsControllerCompat {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    return WindowInsetsControllerCompat(window, window.decorView)
}

private fun Activity.fitContent(top: Int?, bottom: Int?) {
    val content = findViewById<View>(android.R.id.content) ?: return
    content.setPadding(content.paddingLeft, top ?: content.paddingTop, content.paddingRight, bottom ?: content.paddingBottom)
}

private fun systemDimen(name: String): Int {
    val resources = Resources.getSystem()
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id == 0) 0 else resources.getDimensionPixelSize(id)
}
