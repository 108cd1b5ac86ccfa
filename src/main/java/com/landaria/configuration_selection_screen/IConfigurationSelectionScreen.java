/*
 * Contract for the configuration-selection modal: show it on a URL, hide it, let it take back
 * presses, and report whether it is visible.
 */
package com.landaria.configuration_selection_screen;

import androidx.appcompat.app.AppCompatActivity;

public interface IConfigurationSelectionScreen {
    void showModal(String url);
    void hideModal();
    boolean onBackPressed(AppCompatActivity activity);
    boolean isShowing();
}
