/*
 * Each constant is a fixed tab bar slot, carrying its position, its content frame id and the ids
 * of the view stubs for its bar item and its content. FIFTH and ALERTS share position 4 and the
 * same ids, so they fill one slot. The fields are public and mutable, and setNewValues rewrites
 * one constant from another.
 */
package com.landaria.ui.tabbar;

import com.landaria.R;

/**
 * The tab slots: FIRST to FIFTH in config order, ALERTS takes the slot it is given, LINKING is the
 * hidden tab for pushed and deep-linked pages.
 */
public enum TabItemType {
    FIRST(0, R.id.tabbar_content_first, R.id.tabbar_item_home_viewstub, R.id.tabbar_content_first_viewstub),
    SECOND(1, R.id.tabbar_content_second, R.id.tabbar_item_second_viewstub, R.id.tabbar_content_second_viewstub),
    THIRD(2, R.id.tabbar_content_third, R.id.tabbar_item_third_viewstub, R.id.tabbar_content_third_viewstub),
    FOURTH(3, R.id.tabbar_content_fourth, R.id.tabbar_item_fourth_viewstub, R.id.tabbar_content_fourth_viewstub),
    FIFTH(4, R.id.tabbar_content_alerts, R.id.tabbar_item_alerts_viewstub, R.id.tabbar_content_alerts_viewstub),
    ALERTS(4, R.id.tabbar_content_alerts, R.id.tabbar_item_alerts_viewstub, R.id.tabbar_content_alerts_viewstub),
    LINKING(5, R.id.tabbar_content_linking, R.id.tabbar_item_linking_viewstub, R.id.tabbar_content_linking_viewstub);

    public int position;
    public int tabContentFrameLayoutId;
    public int tabItemViewStubResId;
    public int tabContentViewStubResId;

    TabItemType(int position, int tabContentFrameLayoutId, int tabItemViewStubResId, int tabContentViewStubResId) {
        this.position = position;
        this.tabContentFrameLayoutId = tabContentFrameLayoutId;
        this.tabItemViewStubResId = tabItemViewStubResId;
        this.tabContentViewStubResId = tabContentViewStubResId;
    }

    /**
     * An enum constant exists once per process, so this change is seen everywhere the constant is
     * used. For example, ALERTS.setNewValues(SECOND) makes ALERTS report position 1 and the second
     * tab's ids until something changes it again.
     */
    public void setNewValues(TabItemType from) {
        position = from.position;
        tabContentFrameLayoutId = from.tabContentFrameLayoutId;
        tabItemViewStubResId = from.tabItemViewStubResId;
        tabContentViewStubResId = from.tabContentViewStubResId;
    }
}
