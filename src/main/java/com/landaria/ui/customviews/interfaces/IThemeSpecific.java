/*
 * Lets a view switch between light and dark styling on request.
 */
package com.landaria.ui.customviews.interfaces;

public interface IThemeSpecific {
    void setLightTheme();
    void setDarkTheme();
}
