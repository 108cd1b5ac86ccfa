package com.landaria.ui.managers

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.landaria.R
import com.landaria.config.entities.AppConfig
import com.landaria.utils.UString

/**
 * Manages status bar appearance using modern WindowInsetsController API
 * Sets status bar icon colors based on the configured status bar background color
 */
object StatusBarManager {
    
    private const val TAG = "StatusBarManager"
    
    /**
     * Set the status bar color with proper version handling for Android 15+
     * @param activity The activity to update
     * @param color The color to set
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+ ignores window.statusBarColor property
            // Use WindowInsets approach with root view background
            val decorView = window.decorView as ViewGroup
            
            // Find or create our status bar background view
            var statusBarView = decorView.findViewById<View>(R.id.status_bar_overlay)
            // The listener is replaced below on every call, so a reused view needs an explicit
            // insets pass to be resized.
            var needsInsetsRefresh = false
            
            if (statusBarView == null) {
                statusBarView = View(activity).apply {
                    id = R.id.status_bar_overlay
                    setBackgroundColor(color)
                }
                // Zero height keeps the band invisible until the insets listener sizes it.
                decorView.addView(statusBarView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0 // Will be set by insets
                ))
            } else {
                statusBarView.setBackgroundColor(color)
                needsInsetsRefresh = true
            }
            
            // Use captured statusBarView instead of nullable search
            val finalStatusBarView = statusBarView
            
            // Apply current insets to size the status bar view
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                val statusBarHeight = maxOf(
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                    insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top
                )
                
                // Reassigning the params keeps the MATCH_PARENT width and triggers a relayout.
                val params = finalStatusBarView.layoutParams
                params.height = statusBarHeight
                finalStatusBarView.layoutParams = params
                
                // Insets are returned as received, not consumed.
                insets
            }
            
            // Only request insets if the view already existed
            if (needsInsetsRefresh) {
                Log.d(TAG, "Forcing window insets to be reapplied")
                ViewCompat.requestApplyInsets(decorView)
            }
            
            // Set status bar icon colors
            val isLightStatusBar = isColorLight(color)
            val windowInsetsController = WindowCompat.getInsetsController(window, decorView)
            windowInsetsController.isAppearanceLightStatusBars = isLightStatusBar
            
        } else {
            // Android 14 and below - use traditional approach
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            
            // Set status bar icon colors via system UI flags
            val isLightStatusBar = isColorLight(color)
            
            // This overwrites every system UI flag, not just the light-status-bar bit.
            window.decorView.systemUiVisibility = if (isLightStatusBar) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }
            
            Log.d(TAG, "Pre-Android15 status bar color via window.setStatusBarColor")
        }
    }
    
    /**
     * Parse hex color string and set status bar color with proper version handling
     * @param activity The activity to update
     * @param hexColor Color string like "#FF0000"
     */
    fun setStatusBarColor(activity: Activity, hexColor: String) {
        if (UString.stringExists(hexColor)) {
            try {
                // Colors that cannot be parsed are logged, and the status bar is left unchanged.
                val color = Color.parseColor(hexColor)
                setStatusBarColor(activity, color)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse hex color: $hexColor", e)
            }
        }
    }
    
    /**
     * Set status bar icons based on configured colors
     * Uses statusBarColor first, then viewBackgroundColor as fallback
     * @param activity The activity to update
     */
    fun setStatusBarIconsFromConfig(activity: Activity) {
        try {
            val styling = AppConfig.instance().styling
            val window = activity.window
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            
            if (windowInsetsController == null) {
                Log.w(TAG, "WindowInsetsController not available")
                return
            }
            
            // Try statusBarColor first (primary choice)
            val statusBarColor = styling.statusBarColor
            // statusBarColor wins. viewBackgroundColor is tried only when it is missing or
            // unparseable, and the system theme is used last.
            if (UString.stringExists(statusBarColor)) {
                if (setIconsFromColor(windowInsetsController, statusBarColor, "statusBarColor")) {
                    return // Success, we're done
                }
            }
            
            // Fall back to viewBackgroundColor if statusBarColor is invalid/missing
            val viewBackgroundColor = styling.viewBackgroundColor
            if (UString.stringExists(viewBackgroundColor)) {
                if (setIconsFromColor(windowInsetsController, viewBackgroundColor, "viewBackgroundColor")) {
                    return // Success, we're done
                }
            }
            
            // Both colors are missing or invalid, default to system theme
            Log.d(TAG, "No valid colors configured, using system theme")
            fallbackToSystemTheme(activity, windowInsetsController)
            
        } catch (e: Exception) {
            // Errors other than a bad color format land here, and the icons stay as they were.
            Log.e(TAG, "Failed to set status bar icons", e)
        }
    }
    
    /**
     * Set icons based on a hex color string
     * @return true if successful, false if color is invalid
     */
    private fun setIconsFromColor(
        windowInsetsController: WindowInsetsControllerCompat, 
        colorString: String, 
        colorType: String
    ): Boolean {
        return try {
            val color = Color.parseColor(colorString)
            // Alpha is forced opaque, so only RGB decides. #808080 has a luminance of about 0.22,
            // which counts as dark and gives light icons.
            val isLightBackground = ColorUtils.calculateLuminance(color or 0xFF000000.toInt()) > 0.5
            windowInsetsController.isAppearanceLightStatusBars = isLightBackground
            windowInsetsController.isAppearanceLightNavigationBars = isLightBackground
            Log.d(TAG, "Status bar icons set based on $colorType: $colorString")
            true
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Invalid $colorType format: $colorString", e)
            false
        }
    }
    
    /**
     * Fallback to system theme when no colors are available
     */
    private fun fallbackToSystemTheme(activity: Activity, windowInsetsController: WindowInsetsControllerCompat) {
        val nightModeFlags = activity.resources.configuration.uiMode and 
            android.content.res.Configuration.UI_MODE_NIGHT_MASK
        // With no configured color, dark icons are used in light mode and light icons in night
        // mode.
        val isDarkMode = nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES
        windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
        windowInsetsController.isAppearanceLightNavigationBars = !isDarkMode
        Log.d(TAG, "Using system theme - isDarkMode: $isDarkMode")
    }
    
    /**
     * Determine if a color is light or dark
     */
    private fun isColorLight(color: Int): Boolean {
        // This uses weighted RGB, not relative luminance. #808080 gives a darkness of about 0.498,
        // which counts as light here but as dark in setIconsFromColor.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }
}
