/*
 * Web view tab fragment that behaves differently for LINKING (deep-link) tabs. The two-argument
 * constructor marks the tab as linking and picks the top bar overrides from config; onCreateView
 * then pads the container so content clears the bottom bar. For linking tabs, both the top bar
 * back button and the system back press step through web history, then the activity's fragment
 * stack, and finally return to the previous tab. Other tab types defer to the base class
 * throughout, and a refresh reloads the tab's configured URL with a cleared history.
 */
package com.landaria.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.utils.UDebug;
import com.landaria.utils.UViews;

public class FTabWebview extends FWebViewAbstract {
    /**
     * Set only by the two-argument constructor; the no-argument one leaves it false.
     */
    private boolean isLinkingTab = false;

    // Goes back in the web history, or to the previous tab when there is none
    private final View.OnClickListener onBackLinkingListener = v -> {
        if (web_view.canGoBack() && !web_view.isPreviousPageBlank()) {
            web_view.goBack();
        } else {
            ((MainActivity) getActivity()).navigateToPreviousTab();
        }
    };

    public FTabWebview() {
        super();
    }

    public FTabWebview(final TabItemType inItem, ConfTabItem lazyTabItem) {
        super(inItem, lazyTabItem);
        isLinkingTab = (inItem == TabItemType.LINKING);
        // For a LINKING tab exactly one override is true, chosen by isTopbarEnabledForDeepLinks;
        // for every other tab type both are false.
        overrideTopbarShowing = inItem == TabItemType.LINKING && AppConfig.instance().navigation.isTopbarEnabledForDeepLinks;
        overrideTopbarHide = inItem == TabItemType.LINKING && !AppConfig.instance().navigation.isTopbarEnabledForDeepLinks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Waits for the bottom bar's pre-draw so its height is measured, e.g. a 56 px bar gives
        // the container a bottom padding of 56; a height of 0 falls back to the system navigation
        // bar inset, applied whenever insets arrive.
        if (isLinkingTab && getActivity() instanceof MainActivity) {
            UViews.waitForOnPreDraw(((MainActivity) getActivity()).getBottomBarView(), new UViews.IOnPreDawListener() {
                @Override
                public void onPreDraw(View inTargetView) {
                    final int bottomBarHeight = inTargetView.getHeight();
                    if (bottomBarHeight > 0) {
                        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), bottomBarHeight);
                    } else {
                        ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
                            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                            int bottom = systemBars.bottom;
                            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
                            return insets;
                        });
                    }
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onTopBarBackButtonClicked(View view) {
        if (tabItemAnchor != TabItemType.LINKING) {
            super.onTopBarBackButtonClicked(view);
            return;
        }

        // If the WebView can go back, let's go back
        if (web_view.canGoBack() && !web_view.isPreviousPageBlank()) {
            web_view.goBack();
            return;
        }
        // When MainActivity still holds stacked web view fragments, the activity's back handling
        // pops them first.
        if (getActivity() instanceof MainActivity && !((MainActivity) getActivity()).webViewFragments.isEmpty()) {
            getActivity().onBackPressed();
            return;
        }

        // Stops and pauses this WebView and drops its history before the tab is left.
        if (web_view != null) {
            web_view.stopLoading();
            web_view.clearHistory();
            web_view.onPause();
        }
        // Removes the back-button and notification markers from the activity's intent before
        // switching tabs.
        getActivity().getIntent().putExtra("shouldShowBackButton", false);
        getActivity().getIntent().removeExtra("fromNotification");
        isFromMainActivity = false;
        if (tabItemAnchor == TabItemType.LINKING) {
            ((MainActivity) getActivity()).navigateToPreviousTab();
        } else {
            ((MainActivity) getActivity()).navigateToFirstTab();
        }
    }

    @Override
    public boolean onBackPress() {
        // Only LINKING tabs always consume the back press, through the same chain as the top bar
        // button.
        if (tabItemAnchor != TabItemType.LINKING) {
            return super.onBackPress();
        } else {
            onTopBarBackButtonClicked(null);
            return true;
        }
    }

    @Override
    public void markAsFirst() {
        super.markAsFirst();
        // web_view can still be null if the view was never created, so the foreground call is
        // guarded.
        if(web_view!=null){
            web_view.bringToForeground();
        }
    }

    @Override
    protected void reloadWebView() {
        UDebug.log("REFRESHING PAGE :: FTabWebview :: Original url :: " + super.getUrlForTab());
        // History is cleared and atLeastOneSiteLoaded reset before reloading, so the tab URL
        // becomes the first history entry.
        web_view.clearHistory();
        atLeastOneSiteLoaded = false;
        web_view.loadUrl(super.getUrlForTab());
    }
}
