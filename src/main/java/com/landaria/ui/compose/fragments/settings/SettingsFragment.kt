/*
 * Renders the settings screen in Compose inside a ComposeView, picks light or dark colors and
 * hands them down through LocalColors. Link, reset and back actions go to the host activity when
 * it implements SettingsContainer; when it does not, they fall back to false or to nothing. State
 * lives in a SettingsViewModel scoped to this fragment.
 */
package com.landaria.ui.compose.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.landaria.R
import com.landaria.loginregister.ILoginStateChanged
import com.landaria.ui.compose.isDarkThemeEnabled
import com.landaria.ui.compose.provider.LocalColors
import com.landaria.ui.compose.provider.SettingsColors
import com.landaria.ui.fragments.bases.BaseTabFragment

/**
 * The native settings screen, as a tab (the alerts tab) or over the page (argument isOverlay).
 * Its host is a SettingsContainer.
 */
class SettingsFragment : BaseTabFragment() {

    /**
     * Scoped to this fragment, not the activity, so it survives configuration changes but not the
     * fragment itself.
     */
    private val settingsViewModel: SettingsViewModel by lazy { ViewModelProvider(this)[SettingsViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing arguments bundle counts as not an overlay.
        val isOverlay = arguments?.getBoolean("isOverlay", false) ?: false
        // A safe cast: a host that is not a SettingsContainer gives null, and each callback below
        // then takes its fallback.
        val host = activity as? SettingsContainer
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view tree's lifecycle owner, the fragment's view, instead of to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val dark = isDarkThemeEnabled()
                val colors = SettingsColors(
                    background = colorResource(if (dark) R.color.dark_theme_background else R.color.light_theme_background),
                    secondary = colorResource(if (dark) R.color.dark_theme_secondary else R.color.light_theme_secondary),
                    text = colorResource(if (dark) R.color.dark_theme_text else R.color.light_theme_text),
                    textHeader = colorResource(if (dark) R.color.dark_theme_text_header else R.color.light_theme_text_header),
                )
                // LocalColors has no default value, so SettingsScreen and everything under it must
                // be composed inside this provider.
                CompositionLocalProvider(LocalColors provides colors) {
                    // showBackButton is read from the host when this content composes, while the
                    // callbacks ask the host only when they are invoked.
                    SettingsScreen(
                        modifier = Modifier.background(colors.background),
                        settingsViewModel = settingsViewModel,
                        loginStateChangedCallback = activity as? ILoginStateChanged,
                        openLink = { url -> host?.openUrlFromSettings(url) ?: false },
                        resetMulticonfig = { host?.onConfigurationChangedSettings() },
                        onBackButtonPressed = { host?.onSettingsBackPressed() ?: false },
                        showBackButton = host?.shouldShowSettingsBackButton() ?: false,
                        isOverlay = isOverlay,
                    )
                }
            }
        }
    }
}
