/*
 * Base for the content shown in tabs. It binds to the host activity as an IMainCommunicator on
 * attach, and it defines do-nothing hooks for loading, reloading, back handling and moving to the
 * foreground or background, which subclasses override. onNewTabContentSelected, given the chosen
 * content, routes each receiver to bringToForeground or sendToBackground.
 */
package com.landaria.ui.fragments.bases;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.landaria.ui.fragments.interfaces.IMainCommunicator;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.webview.IUrlNavigation;

/**
 * The content of a tab or link screen. The host activity must implement IMainCommunicator.
 */
public class BaseTabFragment extends Fragment {

    /**
     * Assigned in onAttach, so it is null before the fragment is attached.
     */
    protected IMainCommunicator activityListener;
    protected TabItemType tabItemAnchor;
    protected boolean forceFloatingBackButtonShow = false;
    protected boolean isFirst = false;
    private boolean tabReloadedStatus = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IMainCommunicator) {
            activityListener = (IMainCommunicator) context;
        } else {
            // Failing at attach exposes a wrong host at once instead of at the first callback.
            throw new ClassCastException(context + " must implement IMainCommunicator");
        }
    }

    /**
     * The selected content comes to the front; any other one goes to the background.
     */
    public void onNewTabContentSelected(Fragment fragmentToSelect) {
        if (fragmentToSelect == this) {
            bringToForeground();
        } else {
            sendToBackground();
        }
    }

    public void markAsFirst() {
        isFirst = true;
    }

    /**
     * By default back is reported as not handled; content with its own history overrides this.
     */
    public boolean onBackPress() {
        return false;
    }

    public boolean isTabReloadedStatus() {
        return tabReloadedStatus;
    }

    public void setTabReloadedStatus(boolean tabReloadedStatus) {
        this.tabReloadedStatus = tabReloadedStatus;
    }

    public void onTabBarStateChanged(int tabHref, int tabTitle, int tabHrefImage, int tabTitleImage, boolean active) {
    }

    public void reloadTab() {
    }

    protected void reloadWebView() {
    }

    public void startUrlLoading() {
    }

    public void shouldStartUrlLoadingOnInit() {
    }

    /**
     * No URL, no navigation interface and an empty history by default.
     */
    public String getUrlForWebView() {
        return null;
    }

    public IUrlNavigation getUrlNavInterface() {
        return null;
    }

    public int getHistorySize() {
        return 0;
    }

    public void bringToForeground() {
    }

    public void sendToBackground() {
    }
}
