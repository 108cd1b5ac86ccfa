/*
 * Renders the settings screen as a Compose column. It has an optional top bar, then a scrollable
 * area with toggle switches, an optional menu of links and an app-version footer. UI state comes
 * from the view model's uiState flow. Switch changes and menu clicks are passed to the view model
 * along with the current context and activity. A lifecycle observer asks the view model to reload
 * settings each time the host resumes, and it removes itself when the composable leaves
 * composition or the lifecycle owner changes.
 */
package com.landaria.ui.compose.fragments.settings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.landaria.loginregister.ILoginStateChanged
import com.landaria.ui.compose.components.TopBarCompose
import com.landaria.ui.compose.components.about_app.AboutApp
import com.landaria.ui.compose.components.setting_menu_list.SettingsMenuList
import com.landaria.ui.compose.components.switch_list.SwitchList
import com.landaria.ui.compose.provider.LocalColors

@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    settingsViewModel: SettingsViewModel,
    loginStateChangedCallback: ILoginStateChanged?,
    openLink: ((url: String) -> Boolean)?,
    resetMulticonfig: (() -> Unit)?,
    onBackButtonPressed: (() -> Boolean)?,
    showBackButton: Boolean,
    isOverlay: Boolean = false,
) {
    // collectAsState recomposes the screen on each uiState emission; state supplies the switch
    // list title and whether toggles are enabled.
    val state by settingsViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The caller's modifier is chained after fillMaxSize, so it adds to the full-size layout
    // rather than replacing it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showBackButton) {
            // Keyed on onBackButtonPressed, the same lambda is reused across recompositions until
            // the callback changes; the callback's Boolean result is dropped to fit the
            // Unit-returning handler.
            val backPressedHandler: () -> Unit = remember(onBackButtonPressed) {{ onBackButtonPressed?.invoke() }}
            TopBarCompose(
                onBackPressed = backPressedHandler,
                backgroundColor = LocalColors.current.background
            )
        }
        // In overlay mode the top padding is 0dp instead of 16dp, while start, end and bottom stay
        // at 16dp, 16dp and 8dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 16.dp,
                    top = if (!isOverlay) 16.dp else 0.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            // activity is null when the context is not an Activity instance, and that null is
            // passed to the view model unchanged.
            val activity = context as? Activity
            // When state.isTogglesEnabled is false, disableAllExceptFirst becomes true.
            SwitchList(
                toggleItems = settingsViewModel.switchState,
                settingsTitle = state.tabSettingsTitle,
                onValueChanged = { enabled: Boolean, id: String ->
                    settingsViewModel.onSwitchChanged(
                        context,
                        enabled,
                        id,
                        activity
                    )
                },
                disableAllExceptFirst = !state.isTogglesEnabled,
                onBackPressed = remember(onBackButtonPressed) {{ onBackButtonPressed?.invoke() }}
            )
            // The menu section is composed only while settingsMenuConfig is non-null.
            if (settingsViewModel.settingsMenuConfig != null) {
                SettingsMenuList(
                    label = settingsViewModel.settingsMenuConfig!!.label,
                    items = settingsViewModel.settingsMenuConfig!!.links,
                    onPress = { item ->
                        settingsViewModel.onSettingsMenuItemClicked(
                            context = context,
                            item = item,
                            loginStateChangedCallback = loginStateChangedCallback,
                            openLink = openLink,
                            resetMulticonfig = resetMulticonfig
                        )}
                )
            }
            Spacer(modifier = Modifier.weight(1F))
            AboutApp(
                appVersion = "3.4",
                modifier = Modifier.padding(top = 16.dp)
            )
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current
        val activity = context as? Activity
        // Keying on lifecycleOwner means that a new owner causes the old observer to be removed
        // and a fresh one to be registered.
        DisposableEffect(lifecycleOwner) {
            // Reload the settings every time the screen is resumed
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // This also runs right after registration if the owner is already resumed,
                    // because a newly added lifecycle observer is brought up to the current state
                    // and receives ON_RESUME.
                    settingsViewModel.initSettings(context, activity, true)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                // Without this removal, the observer would keep reloading settings on resume after
                // the screen has left composition.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
