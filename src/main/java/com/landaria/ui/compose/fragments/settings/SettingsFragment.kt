package com.landaria.ui.compose.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.landaria.loginregister.ILoginStateChanged
import com.landaria.ui.compose.isDarkThemeEnabled
import com.landaria.ui.compose.provider.LocalColors
import com.landaria.ui.compose.provider.darkSettingsColors
import com.landaria.ui.compose.provider.lightSettingsColors
import com.landaria.ui.fragments.bases.BaseTabFragment

/**
 * The native settings screen, as a tab (the alerts tab) or over the page (argument isOverlay).
 * Its host is a SettingsContainer.
 */
class SettingsFragment : BaseTabFragment() {

    private val settingsViewModel: SettingsViewModel by lazy { ViewModelProvider(this)[SettingsViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val isOverlay = arguments?.getBoolean("isOverlay", false) ?: false
        val host = activity as? SettingsContainer
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(LocalColors provides if (isDarkThemeEnabled()) darkSettingsColors else lightSettingsColors) {
                    SettingsScreen(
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
