/*
 * Shows, hides and reports a welcome modal, and takes back presses from an activity.
 */
package com.landaria.welcome_screen;

import androidx.appcompat.app.AppCompatActivity;

public interface IWelcomeScreen {
    void showModal();
    void showModal(int welcomeScreenUrlType, String welcomeScreenURL);
    void hideModal();
    boolean onBackPressed(AppCompatActivity activity);
    boolean isShowing();
}
