package com.landaria.ui.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.config.entities.ConfTab;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.config.entities.LocalizableLabel;
import com.landaria.interfaces.IOnBackPressed;
import com.landaria.redirect.TRedirect;
import com.landaria.ui.activities.MainActivity;
import com.landaria.utils.Dimensions;
import com.landaria.utils.UDebug;
import com.landaria.utils.UMisc;
import com.landaria.utils.UScreen;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;
import com.landaria.utils.UViews;
import com.landaria.webview.UrlNavigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to build up and listen to the tab menu item clicks and state ({@link TabItemHolder})
 */
public class HTabs implements ITabItemsClickListener, IOnBackPressed {
    private static final String TAG = UString.makeTag(HTabs.class);
    public static final int MAX_TAB_ITEMS_COUNT = 5;
    
    public static final int STATE_SCROLLING = 0;
    public static final int STATE_SNAPPED_TOP = 1;
    public static final int STATE_SNAPPED_BOTTOM = 2;
    
    private ITabBarListener mCallback;
    public final TabItemHolder[] mTabs = new TabItemHolder[MAX_TAB_ITEMS_COUNT];
    private TabItemHolder mLinkingTab; // use a separated TabHolder for the links which don't belong to a particular tab
    
    private TabItemType mCurTabSelected = TabItemType.FIRST;

    private TabItemType prevTabSelected = TabItemType.FIRST;

    private Context mCtx;
    
    private int mTabBarH = 0;
    private int mTabBarInitialTopMargin = 0;
    private int mTmpTopMargin = 0;
    
    private int mStatusBarH = 0;
    private int mBottomNavBarH = 0;
    private int mScreenH = 0;
    private int mTabBarShadowH = 0;
    
    private ColorStateList mTabItemsColorStateList;
    
    private View tab_bar_container; // The complete Container View for the Tab bar items
    private View top_separator;

    
    // Instance reused for the scroll calculations
    private Dimensions mScrollDimensions;
    
    public HTabs(Context ctx, ITabBarListener callback) {
        mCtx = ctx;
        mCallback = callback;
    }

    /**
     * Only a tab whose URL matches on path and query is affected. If no tab matches, nothing
     * happens.
     */
    public void changeTabState(Boolean isFound, String notificationUrl) {
        TabItemHolder tabItemHolder = getTabHolderByUrl(notificationUrl);
        if(tabItemHolder!=null) {
            if (isFound) {
                tabItemHolder.selectTab(false);
            } else {
                tabItemHolder.deselectTab();
            }
        }
        
    }

    /**
     * This becomes true as soon as any slot holds a holder.
     */
    public boolean isInitialized(){
        boolean isInitialized = false;
        for (TabItemHolder tab:mTabs) {
            if(tab!=null){
                isInitialized = true;
            }
        }
        return isInitialized;
    }
    
    @Override
    public void onTabItemClicked(TabItemHolder tabItemHolder) {
        System.out.println("TAB ITEM CLICKED :: "+tabItemHolder.getTabType()+"|"+tabItemHolder.getTabInfo().label);
        // This is computed from the tab shown before the click. The linking tab always counts as
        // internal.
        boolean isInternal = mCurTabSelected == TabItemType.LINKING || UrlNavigation.isInternalUri(Uri.parse(mTabs[mCurTabSelected.position].getTabInfo().url));

        if (tabItemHolder.getTabType() != mCurTabSelected) {
            // new tab tapped: switch tabs + delegate click event up
            setTabItemSelectionType(mTabs[tabItemHolder.getTabType().position], true);
            // The linking tab is not stored in mTabs, so it has to be deselected through its own
            // holder.
            setTabItemSelectionType(mCurTabSelected != TabItemType.LINKING ? mTabs[mCurTabSelected.position] : mLinkingTab, false);
            // The linking tab is never recorded as the previous tab, so jumpToPreviousTab returns
            // to a real tab.
            if(mCurTabSelected != TabItemType.LINKING) {
                prevTabSelected = mCurTabSelected;
            }
            mCurTabSelected = tabItemHolder.getTabType();
            mCallback.onTabSelected(mCurTabSelected);
            if(UString.stringExists(tabItemHolder.getTabInfo().statusBarColor)) {
                mCallback.setStatusBarColorForTab(tabItemHolder.getTabInfo().statusBarColor);
            }else{
                mCallback.setStatusBarColorForTab(AppConfig.instance().styling.statusBarColor);
            }
        } else if(tabItemHolder.getTabType() == mCurTabSelected && AppConfig.instance().navigation.isOpenLinkInNewScreen(isInternal)){
            mCallback.onCurrentTabSelected();
        } else if (!AppConfig.instance().navigation.isOpenLinkInNewScreen(isInternal)){
            mCallback.onTabSelected(mCurTabSelected);
        }
    }

    @Override
    public void setTabContentForTabType(TabItemType tabType, ConfTabItem tabItem) {
        if(mCallback!=null) {
            // The flag tells the callback whether the tab being filled is the one currently shown.
            mCallback.setTabContentForTabType(tabType, tabItem, mCurTabSelected != null && mCurTabSelected == tabType);
        }
    }

    public void setupTabs(FragmentActivity act) {
        if(act == null) {
            return;
        }
        ConfTab confTabs = AppConfig.instance().tab;
        
        mScreenH = UScreen.getScreenHeight(mCtx);
        mStatusBarH = UScreen.getStatusBarHeight(mCtx);
        mBottomNavBarH = UScreen.getNavBarHeight(mCtx);
        ViewStub tabViewStub = act.findViewById(R.id.tabbar_viewstub);
        tab_bar_container = tabViewStub.inflate();

        // The bottom padding keeps the items above the system navigation bar. The insets are
        // returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(tab_bar_container, (view, insets) -> {
            Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(0,0,0,inset.bottom);

            return insets;
        });
        
        // set the top border color
        top_separator = tab_bar_container.findViewById(R.id.tab_bar_top_separator);
        final ConfStyling styling = AppConfig.instance().styling;

        // For RTL the children are first copied to a list and only then removed and re-added in
        // reverse. Copying first is needed because removing views shifts the child indices.
        if(AppConfig.instance().general.isRTLEnabled) {
            LinearLayout tabBarLayout = (LinearLayout)tab_bar_container.findViewById(R.id.tab_bar_inner_container);
            List<View> runList = new ArrayList<>();
            for(int i = 0; i<tabBarLayout.getChildCount(); i++) {
                runList.add(tabBarLayout.getChildAt(i));
            }
            tabBarLayout.removeAllViews();

            for(int i = runList.size()-1; i>=0; i--) {
                tabBarLayout.addView(runList.get(i));
            }
        }

        // set the shelf (tab bar) background color
        if (UString.stringExists(styling.tabBarBckgndColor)) {
            int bckgndColor = 0;
            try {
                bckgndColor = Color.parseColor(styling.tabBarBckgndColor);

                // set the tab bar background color
                tab_bar_container.findViewById(R.id.tab_bar_inner_container).setBackgroundColor(bckgndColor);
                // make the status bar opaque (display color)
                ((MainActivity) mCtx).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                );
                ((MainActivity) mCtx).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                setupTopSeparator(styling, top_separator);
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                Log.e(TAG, "Unable to set tab background color. " + e.getMessage());
                UDebug.printExceptionStackTrace(e);
                top_separator.setBackgroundColor(UViews.getColor(mCtx, R.color.tab_bar_top_border_dark));
            }
        }
        
        // acquire the colors for the items' color state selectors
        if (UString.stringsExist(styling.tabBarBtnDefaultColor, styling.tabBarBtnSelectedColor)) {
            try {
                mTabItemsColorStateList = getColorStateList(Color.parseColor(styling.tabBarBtnDefaultColor), Color.parseColor(styling.tabBarBtnSelectedColor));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                Log.e(TAG, "Unable to set the parse the selector colors for the tab items :: " + e.getMessage());
                UDebug.printExceptionStackTrace(e);
            }
        }
        // use default colors if nothing is set
        if (mTabItemsColorStateList == null) {
            mTabItemsColorStateList = getDefaultTabColorStateList();
        }
        if(confTabs.items.size()>0) {
            for(ConfTabItem conftabitem : confTabs.items){
                if(conftabitem!=null) {
                    if (ConfTabItem.JsonTabItemType.WEBVIEW.isType(conftabitem.tabType)) {
                        // Webview items fill FIRST to FIFTH in config order. Items beyond the
                        // fifth free slot are dropped.
                        TabItemType tabType = getNextEmptyGenericTab();
                        if (tabType == null)
                            continue; // max count of webview buttons reached
                        mTabs[tabType.position] = new TabItemHolder(mCtx, this, (ViewStub) tab_bar_container.findViewById(tabType.tabItemViewStubResId), (ViewStub) act.findViewById(tabType.tabContentViewStubResId), conftabitem, mTabItemsColorStateList, tabType);
                    } else if (ConfTabItem.JsonTabItemType.ALERTS.isType(conftabitem.tabType)) {
                        // An alerts item also takes the next free generic slot. It is skipped when
                        // none is left.
                        TabItemType tabType = getNextEmptyGenericTab();

                        if(tabType!=null) {
                            // ALERTS is given the values of the type found at that slot before its
                            // holder is stored at ALERTS.position.
                            TabItemType.ALERTS.setNewValues(getTabItemFromPosition(tabType.position, TabItemType.ALERTS));
                            mTabs[TabItemType.ALERTS.position] = new TabItemHolder(mCtx, this, (ViewStub) tab_bar_container.findViewById(TabItemType.ALERTS.tabItemViewStubResId), (ViewStub) act.findViewById(TabItemType.ALERTS.tabContentViewStubResId), conftabitem, mTabItemsColorStateList, TabItemType.ALERTS);
                        }
                    }
                }
            }

            // The linking tab is only created when the config holds at least one item. Otherwise
            // it stays null.
            mLinkingTab = new TabItemHolder(mCtx, this, (ViewStub) tab_bar_container.findViewById(TabItemType.LINKING.tabItemViewStubResId), (ViewStub) act.findViewById(TabItemType.LINKING.tabContentViewStubResId), createLinkingTabItem(), mTabItemsColorStateList, TabItemType.LINKING);

            // select the configured default tab after initializing
            try {
                // defaultShowingTab is 1-based, so a value of 1 selects mTabs[0]. An out-of-range
                // value or an empty slot throws, and the exception is caught.
                mTabs[AppConfig.instance().general.defaultShowingTab-1].selectTab(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // When the first slot holds an alerts item, the slot at the last config index is
                // selected instead. For example, with 4 items mTabs[3] is selected, overriding the
                // default tab.
                if(ConfTabItem.JsonTabItemType.ALERTS.isType(mTabs[0].getTabInfo().tabType)) {
                    mTabs[confTabs.items.size() - 1].selectTab(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        mTabBarShadowH = mCtx.getResources().getDimensionPixelSize(R.dimen.tab_bar_shadow_height);

        mScrollDimensions = new Dimensions();

        // The bar is measured only after all holders exist, so each one receives the height.
        contentViewChanged();

        if(!confTabs.showTabMenu) {
            tab_bar_container.setVisibility(View.GONE);
        }
    }

    // create fake data for the linking tab
    private ConfTabItem createLinkingTabItem() {
        ConfTabItem confTabItem = new ConfTabItem();
        // about:blank and an empty label give the linking holder valid data without showing any
        // page or text.
        confTabItem.url = "about:blank";
        confTabItem.label = new LocalizableLabel();
        confTabItem.label.put("en","");
        confTabItem.tabType = ConfTabItem.JsonTabItemType.WEBVIEW.name();

        confTabItem.validateFields();
        return confTabItem;
    }

    public void onInitialLoadingFinished() {
        // The linking tab is kept outside mTabs, so it is looked up separately.
        TabItemHolder tabItemHolder = mCurTabSelected == TabItemType.LINKING ? mLinkingTab : mTabs[mCurTabSelected.position];
        if(tabItemHolder != null) {
            setTabItemSelectionType(tabItemHolder, true);

            ITabBarListener callback = mCallback;
            if(callback != null) {
                callback.setStatusBarColorForTab(tabItemHolder.getTabInfo().statusBarColor);
            }
        }
    }

    public void contentViewChanged(final boolean forceShowTabbarOnDimChanges) {
        // Waiting for pre-draw ensures getHeight returns the laid-out height rather than 0.
        UViews.waitForOnPreDraw(tab_bar_container,new UViews.IOnPreDawListener(){
            @Override
            public void onPreDraw(View content) {
                if (AppConfig.instance().tab.showTabMenu) {
                    mTabBarH = content.getHeight();

                    // forward to callback to perform adjustments to content above or under the tab bar
                    if(AppConfig.instance().tab.autoHideTabMenu) {
                        mCallback.onTabBarHeightChanged(getTabBarH());
                    }

                    // This is the top at which the bar sits fully shown above the navigation bar.
                    // For example, a 2000 screen minus a 150 bar, a 100 navigation bar and a 50
                    // status bar gives 1700.
                    mTabBarInitialTopMargin = mScreenH - mTabBarH - mBottomNavBarH - mStatusBarH;
                    setupContentAboveOrUnderTabBar(mTabBarH);

                    // The tab height changed, so a bar hidden by scrolling is moved back to the
                    // newly computed position.
                    if (forceShowTabbarOnDimChanges) {
                        // show the tab bar immediately to reflect the new height and updated to the right y if it was hidden in the meantime
                        fullyShowTabBarOnScroll(false);
                    }
                }
            }
        });
    }

    /**
     * Call this method whenever the dimensions of the webview,
     * if not only the webview appears on a screen, have changed (and a new height for the tab bar relative to that view needs to be calculated)
     */
    public void contentViewChanged() {
        contentViewChanged(false);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system dimension is absent, and the result then stays
        // 0.
        int resourceId = mCtx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mCtx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * helper handler when the web view starts/continues to scroll.
     * Pass a positive delta to move the tab bar down (hide), a negative delta to move it up (show)
     * @param delta    Delta added to the current top position of the tab bar
     * @param isScrolling move the tab bar even if auto hide is not active for the current tab
     */
    public void onWebViewVerticalScrolled(int delta, boolean isScrolling) {
        if(AppConfig.instance().tab.showTabMenu) {
            if (isScrolling || autoHideOnScrollForCurrentTab()) {
                if (tab_bar_container == null || mScrollDimensions == null) {
                    return;
                }

                // The new top is the bar's current top plus the delta. It is then clamped between
                // the shown position and one full bar height below it. For example, with an
                // initial top of 1700 and a bar height of 150, a delta of 40 from 1720 gives 1760,
                // while -500 is clamped to 1700.
                mTmpTopMargin = tab_bar_container.getTop() + delta;

                if (mTmpTopMargin < mTabBarInitialTopMargin) {
                    // forbid the tab bar to be moved higher than its initial position
                    mTmpTopMargin = mTabBarInitialTopMargin;
                } else if (mTmpTopMargin > mTabBarInitialTopMargin + mTabBarH) {
                    // forbid the tab bar to be moved further down than its full height below the initial position
                    mTmpTopMargin = mTabBarInitialTopMargin + mTabBarH;
                }

                UViews.setDimensions(tab_bar_container, mScrollDimensions.topMargin(mTmpTopMargin));
                if (mCallback != null) {
                    // The bottom snap is tested first, so with a bar height of 0 both bounds are
                    // equal and STATE_SNAPPED_BOTTOM is reported.
                    mCallback.onTabBarStateChanged(
                            mTmpTopMargin == mTabBarInitialTopMargin + mTabBarH ? STATE_SNAPPED_BOTTOM :
                                    mTmpTopMargin == mTabBarInitialTopMargin ? STATE_SNAPPED_TOP : STATE_SCROLLING,
                            mTmpTopMargin, mTabBarH, mTabBarShadowH, isScrolling);
                }
            }
        }
    }

    public void onWebViewVerticalScrolled(int delta) {
        onWebViewVerticalScrolled(delta, false);
    }
    
    public void onWebViewStoppedScrolling() {
        if(AppConfig.instance().tab.showTabMenu) {
            if (autoHideOnScrollForCurrentTab()) {
                if (tab_bar_container == null)
                    return;

                // relocate the tab bar: either move to top or bottom again
                int topMarign = mTmpTopMargin = tab_bar_container.getTop();
                // The bar snaps back to whichever end is nearer the half-way mark. With an initial
                // top of 1700 and a bar height of 150, the threshold is 1775: a top of 1760 shows
                // the bar and 1790 hides it.
                if (topMarign < (int) (mTabBarInitialTopMargin + mTabBarH / 2f)) {
                    // show tab bar
                    fullyShowTabBarOnScroll(true);
                } else {
                    // hide tab bar
                    fullyHideTabBarOnScroll(true);
                }
            }
        }
    }
    
    public String getUrlForTabType(TabItemType tabType) {
        if(tabType == TabItemType.LINKING)
            return "https://google.com";
        return mTabs[tabType.position].getTabInfo().url;
    }
    
    public TabItemType getCurrentSelectedTab(){
        return mCurTabSelected;
    }
    
    public void setTabBarVisibility(boolean isVisible) {
        if(tab_bar_container!=null)
            tab_bar_container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    
    public void jumpToFirstTab() {
        mTabs[TabItemType.FIRST.position].selectTab(true);
    }

    public void jumpToAlertsTab() {
        try {
            mTabs[TabItemType.ALERTS.position].selectTab(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public Boolean hasAlertTab() {
        boolean has = false;
        for (TabItemHolder tabItemHolder : mTabs) {
            if(tabItemHolder != null)
                if(tabItemHolder.getTabType() == TabItemType.ALERTS){
                    has = true;
                    break;
                }
        }
        return has;
    }

    public void jumpToPreviousTab() {
        if(mCurTabSelected != null) {
            // If the previous tab's position lies outside the array, the first tab is used
            // instead.
            if(prevTabSelected.position < mTabs.length) {
                mTabs[prevTabSelected.position].selectTab(true);
            } else {
                mTabs[0].selectTab(true);
            }
        }
    }

    public void jumpToLinkingTab() {
        // The linking holder only exists after setupTabs has run with at least one configured
        // item.
        if(mLinkingTab == null)
            return; // the linking tab has not been created yet

        // The linking tab is selected before the old tab is deselected, and the old tab is skipped
        // when it is already the linking tab.
        setTabItemSelectionType(mLinkingTab, true);
        if(getCurrentSelectedTab()!=TabItemType.LINKING)
            setTabItemSelectionType(mTabs[mCurTabSelected.position], false);

        if(mCurTabSelected != TabItemType.LINKING) {
            prevTabSelected = mCurTabSelected;
        }
        mCurTabSelected = mLinkingTab.getTabType();
        mCallback.onTabSelected(mCurTabSelected);
    }

    public String getCurSelectedTabLabel() {
        return mTabs[mCurTabSelected.position].getTabInfo().label.getLocalizedLabel();
    }
    public String getFirstTabLabel() {
        String firstTabLabel = "";
        if(mTabs != null && mTabs.length > 0) {
            firstTabLabel = mTabs[0].getTabInfo().label.getLocalizedLabel();
        }
        return firstTabLabel;
    }

    public void onFullscreenToggled(boolean isFullscreen) {
        if(mTabs == null) {
            return;
        }
        
        // A missing or out-of-range current tab is reset to FIRST before it is used as an index.
        if(mCurTabSelected == null || mCurTabSelected.position < 0 || mCurTabSelected.position >= mTabs.length) {
            if (mTabs.length <= 0) {
                return;
            }
            mCurTabSelected = TabItemType.FIRST;
        }

        if(isFullscreen) {
            // isScrolling is passed as true so the bar moves even when auto-hide is off for the
            // current tab.
            tab_bar_container.setVisibility(View.GONE);
            fullyHideTabBarOnScroll(false, true); // hide the tab bar
            if(!AppConfig.instance().tab.autoHideTabMenu) {
                // Without auto-hide the content is sized around the bar, so its height is adjusted
                // when the bar hides or reappears.
                mTabs[mCurTabSelected.position].setContentHeight(mTabBarH, false);
            }
        } else {
            tab_bar_container.setVisibility(View.VISIBLE);
            fullyShowTabBarOnScroll(false, true); // show the tab bar
            if(!AppConfig.instance().tab.autoHideTabMenu) {
                mTabs[mCurTabSelected.position].setContentHeight(mTabBarH, true);
            }
        }
    }

    public boolean switchToTabWithUrl(String url) {
        if(UString.stringExists(url)) {
            TabItemHolder tabItemHolder = getTabHolderByUrl(url);
            // The alerts tab is never selected through a URL match.
            if(tabItemHolder != null && tabItemHolder.getTabType() != TabItemType.ALERTS) {
                System.out.println("TAB ITEM CLICKED :: switchToTabWithUrl :: " + url);
                tabItemHolder.selectTab(true);
                return true;
            }
        }
        return false;
    }

    public void showAlertTabs(TRedirect redirect) {
        // This assumes the alerts tab sits at the last configured index. The config must hold
        // between 1 and 5 items, or indexing fails.
        int lastTab = AppConfig.instance().tab.items.size() -1;
        TabItemHolder tabItemHolder = mTabs[lastTab];
        // set the selected item
        setTabItemSelectionType(mTabs[tabItemHolder.getTabType().position], true);
        if (tabItemHolder.getTabType() != mCurTabSelected)
            setTabItemSelectionType(mCurTabSelected != TabItemType.LINKING ? mTabs[mCurTabSelected.position] : mLinkingTab, false);

        mCurTabSelected = tabItemHolder.getTabType();
        mCallback.onTabSelected(mCurTabSelected);

        if(UString.stringExists(tabItemHolder.getTabInfo().statusBarColor)) {
            mCallback.setStatusBarColorForTab(tabItemHolder.getTabInfo().statusBarColor);
        }else{
            mCallback.setStatusBarColorForTab(AppConfig.instance().styling.statusBarColor);
        }
    }


    // region private helpers
    
    /**
     * @return the default ColorStateList for the tab items using the app's color resources
     */
    private ColorStateList getDefaultTabColorStateList() {
        return getColorStateList(UViews.getColor(mCtx,R.color.app_grey), UViews.getColor(mCtx,R.color.app_magenta));
    }
    
    private ColorStateList getColorStateList(int defaultColor, int selectedColor) {
        // ColorStateList uses the first spec that matches. Because of this, the unselected entry
        // is keyed on the absence of state_activated rather than left as an empty catch-all.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_activated}, // unselected
                new int[]{android.R.attr.state_activated}, // selected
        };
        int[] colors = new int[]{defaultColor, selectedColor };
        return new ColorStateList(states, colors);
    }
    
    /**
     * The Tabs which are added dynamically do not have a reserved fixed place,
     * but are added according to the order in which they are delivered
     *
     * @return the next empty user generated tab item to which a {@link TabItemHolder} can be bound
     *   | returns null if all generic slots are already occupied
     */
    private TabItemType getNextEmptyGenericTab() {
        // Slots are always filled in this fixed order, so config order determines tab position.
        if (mTabs[TabItemType.FIRST.position] == null) return TabItemType.FIRST;
        if (mTabs[TabItemType.SECOND.position] == null) return TabItemType.SECOND;
        if (mTabs[TabItemType.THIRD.position] == null) return TabItemType.THIRD;
        if (mTabs[TabItemType.FOURTH.position] == null) return TabItemType.FOURTH;
        if (mTabs[TabItemType.FIFTH.position] == null) return TabItemType.FIFTH;
        return null;
    }
    
    /**
     * Moves the tab bar completely out of view by passing a delta larger than the tab bar height
     */
    private void fullyHideTabBarOnScroll(boolean smooth, boolean isScrolling) {
        if(smooth) {
            // use the "delta" value that is larger than the content height
            onWebViewVerticalScrolled(10000, isScrolling);
        } else {
            onWebViewVerticalScrolled(10000, isScrolling);
        }
    }

    private void fullyHideTabBarOnScroll(boolean smooth) {
        fullyHideTabBarOnScroll(smooth, false);
    }

    public void fullyShowTabBarOnScroll(boolean smooth, boolean isScrolling) {
        if(smooth) {
            // see comment in #fullyHideTabBarOnScroll
            onWebViewVerticalScrolled(-10000, isScrolling);
        } else {
            onWebViewVerticalScrolled(-10000, isScrolling);
        }
    }

    public void fullyShowTabBarOnScroll(boolean smooth) {
        fullyShowTabBarOnScroll(smooth, false);
    }
    
    /**
     * Handler to change the selection state of a tab item
     * @param tabItemHolder to change the selection state on
     * @param isSelectedByUserClick false, when it was called to deselect an item from its TabItemHolder property
     */
    private void setTabItemSelectionType(TabItemHolder tabItemHolder, boolean isSelectedByUserClick) {
        if (tabItemHolder != null) {
            tabItemHolder.setSelection(isSelectedByUserClick);
            if(isSelectedByUserClick) {
                // make sure the tab bar is in view and in front if it has been hidden by scroll
                fullyShowTabBarOnScroll(false);
                // The bar is brought to the front after it is shown, so content views added later
                // cannot cover it.
                tab_bar_container.bringToFront();
            }
        }
    }
    
    private boolean autoHideOnScrollForCurrentTab() {
        // The linking tab always auto-hides, whatever the config says. Other tabs auto-hide only
        // when their slot is filled and autoHideTabMenu is set.
        return (mCurTabSelected == TabItemType.LINKING || (mTabs != null && mTabs[mCurTabSelected.position] != null && AppConfig.instance().tab.autoHideTabMenu));
    }
    
    private void setupContentAboveOrUnderTabBar(int tab_bar_height) {
        if(mTabs != null) {
            for (TabItemHolder tab : mTabs) {
                if (tab != null) {
                    tab.onTabBarHeightMeasured(mTabBarH);
                }
            }
        }
    }
    
    private TabItemHolder getTabHolderByUrl(String url) {
        if(mTabs != null) {
            for (TabItemHolder tab : mTabs) {
                if (tab != null) {
                    // Only the path and query are compared. The first tab that matches wins.
                    if (UUrl.urlsMatchOnPathAndQuery(tab.getTabInfo().url, url))
                        return tab;
                }
            }
        }
        return null;
    }

    // Sets the top line separator color and visibility. The configured border color is used if set,
    // otherwise a dark or light separator is chosen depending on the lightness of the tab bar background color.
    private void setupTopSeparator(ConfStyling styling, View topSeparator) {
        int bckgndColor = Color.parseColor(styling.tabBarBckgndColor);

        // With no border colour set, a light background gets the dark separator and a dark
        // background gets the light one.
        if(!styling.tabBarBorderColor.isEmpty()) {
            Drawable backgroundColor = new ColorDrawable(Color.parseColor(styling.tabBarBorderColor));
            topSeparator.setBackground(backgroundColor);
        } else {
            topSeparator.setBackgroundColor(UViews.getColor(mCtx, UMisc.isColorLight(bckgndColor) ? R.color.tab_bar_top_border_dark : R.color.tab_bar_top_border_light));
        }

        // The separator's colour is still set even when the border is disabled; it is only hidden.
        if(!styling.isTabBarBorderEnabled) {
            topSeparator.setVisibility(View.GONE);
        }
    }

    private TabItemType getTabItemFromPosition(int tabPosition, TabItemType defaultTabItem) {
        for (TabItemType tabItemType : TabItemType.values()) {
            if (tabItemType.position == tabPosition) {
                return tabItemType;
            }
        }

        return defaultTabItem;
    }

    public int getTabBarH() {
        // The shadow is excluded from the reported height. For example, a bar of 160 with a shadow
        // of 10 reports 150.
        return mTabBarH - mTabBarShadowH;
    }

    // endregion private helpers

    @Override
    public boolean onBackPress() {
        // Returning false leaves back handling to the caller.
        return false;
    }
}
