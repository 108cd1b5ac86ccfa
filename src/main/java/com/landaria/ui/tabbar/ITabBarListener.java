/*
 * The tab bar reports to its owner: tab selection, a tap on the current tab, content and status
 * bar colour per tab, and changes to the bar's height or state.
 */
package com.landaria.ui.tabbar;

import com.landaria.config.entities.ConfTabItem;

public interface ITabBarListener {
    void onTabSelected(TabItemType newTab);
    void onCurrentTabSelected();
    void setTabContentForTabType(TabItemType tabType, ConfTabItem tabConfig, boolean useCachedStartingData);
    void setStatusBarColorForTab(String hexColor);
    void onTabBarHeightChanged(int tabBarContainerHeight);
    void onTabBarStateChanged(int tabHref, int tabTitle, int tabHrefImage, int tabTitleImage, boolean active);
}
