/*
 * The top bar asks its host whether to show its back button and hands it the button's clicks.
 */
package com.landaria.ui.topbar;

import android.view.View;

public interface ITopBarCommunicator {
    boolean shouldShowBackButton();
    boolean previousUrlEqualsCurrent();
    void onTopBarBackButtonClicked(View view);
    boolean hasTopbar();
    boolean hasBackButtonOnTopbar();
}
