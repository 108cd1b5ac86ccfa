/*
 * A tab item uses this to report clicks and to ask for a tab's content to be set.
 */
package com.landaria.ui.tabbar;

import com.landaria.config.entities.ConfTabItem;

public interface ITabItemsClickListener {
    void onTabItemClicked(TabItemHolder tabItemHolder);
    void setTabContentForTabType(TabItemType tabType, ConfTabItem tabItem);
}
