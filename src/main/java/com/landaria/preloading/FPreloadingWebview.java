package com.landaria.preloading;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.landaria.R;
import com.landaria.caching.checklist.Checklist;
import com.landaria.caching.checklist.TChecklistState;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfTab;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.ui.fragments.FWebViewAbstract;
import com.landaria.ui.fragments.SplashscreenFragment;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.utils.UDebug;
import com.landaria.utils.UString;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.interfaces.ISlideWebView;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Functionality:
 * <p>
 * - is preloading all urls listed for preloading
 * - loads them one after another, each after the previous one finished
 * - progress is based on the number of URLs to preload
 */
public class FPreloadingWebview extends FWebViewAbstract {

    /**
     * Log tag used when the fragment transaction in initialSetup fails.
     */
    private static final String TAG = UString.makeTag(FPreloadingWebview.class);
    public static final String PRELOADING_KEY = "Preloading";

    //===========================================================
    //  Static - Setup
    //===========================================================

    private static SplashscreenFragment splashscreenFragment;
    /**
     * Static so that initialSetup can hand the checklist and splash screen to the instance the
     * fragment manager creates later.
     */
    private static Checklist sChecklist;

    /**
     * Entry point
     *
     * @param fragStub to be used to replace with actual fragment
     */
    public static boolean initialSetup(FragmentManager fm, ViewStub fragStub,
                                       Checklist checklist,
                                       SplashscreenFragment splashscreenFragment) {

        final ConfTab tab = AppConfig.instance().tab;
        sChecklist = checklist;
        FPreloadingWebview.splashscreenFragment = splashscreenFragment;

        // No urls? -> go to next
        if (tab.items.size() == 0 && AppConfig.instance().general.preloadMainPageUrl.equals("")) {

            // update progress - full progress
            FPreloadingWebview.splashscreenFragment.setProgress(
                    sChecklist.set(PRELOADING_KEY, TChecklistState.DONE_FAIL, 100)
            );

            // With no tab items and an empty preloadMainPageUrl, no fragment is added and the step
            // is closed at 100 as DONE_FAIL.
            return false;
        }

        // Prepared for inflating fragment
        if (fragStub != null) {
            // The stub is inflated before the transaction, which adds the fragment into
            // preloading_frag_container.
            View inflatedView = fragStub.inflate();

            FPreloadingWebview panel = new FPreloadingWebview();
            try {
                // commit throws IllegalStateException if state was already saved; setup then
                // reports false and nothing is preloaded.
                fm.beginTransaction().add(R.id.preloading_frag_container, panel).commit();
            } catch (IllegalStateException e) {
                Log.e(TAG, e.getMessage());
                UDebug.log("PRELOADING :: failed because of:");
                UDebug.printExceptionStackTrace(e);
                return false;
            }
            // INVISIBLE keeps the inflated view in the layout while the pages load out of sight.
            inflatedView.setVisibility(View.INVISIBLE);
        }

        // Also reached when fragStub is null, which returns true without adding a fragment.
        UDebug.log("PRELOADING :: fragment inflated");
        return true;
    }

    // preloading url stack
    private Stack<String> items = new Stack<>();


    //--------------------------------------------------------------------
    //
    // LifeCycle
    //
    //--------------------------------------------------------------------

    public FPreloadingWebview() {

    }

    public FPreloadingWebview(TabItemType type, ConfTabItem itemToShow) {
        super(type, itemToShow);
    }

    //--------------------------------------------------------------------
    //
    // Fragment
    //
    //--------------------------------------------------------------------

    /**
     * Inflates the preloading webview layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.f_preloading_webview, container, false);
    }


    /**
     * Every url is allowed to load while preloading
     */
    @Override
    public boolean canLoadUrl(String url, TUrlNavigation type, Fragment sourceFragment) {
        System.out.println("PRELOADING :: canLoadUrl :: url = [" + url + "], type = [" + type + "]");
        return true;
    }

    @Override
    public void onReceivedError(ISlideWebView ssWebView, int errorCode, String description,
                                String failingUrl, Fragment sourceFragment) {
        super.onReceivedError(ssWebView, errorCode, description, failingUrl, sourceFragment);
    }

    /**
     * - checks whether all urls has been preloaded - if not, loads next
     * - when all loaded -> goes further in the flow
     */
    @Override
    public void onPageFinishedLoading(ISlideWebView webView, String url, Fragment sourceFragment) {
        System.out.println("PRELOADING :: onPageFinishedLoading :: url = [" + url + "]");

        // update progress of the bar & checklist
        mLoadingProgress += mLoadingStep;
        // Progress grows by a whole-number step, so it can stop short of 100. For example, 3 urls
        // give a step of 33, so progress runs 33, 66, 99. The final 100 is set once the stack is
        // empty.
        splashscreenFragment.setProgress(
                sChecklist.set(PRELOADING_KEY, TChecklistState.DONE_SUCCESS, mLoadingProgress)
        );
        // Progress is reported before the superclass handles the finished page.
        super.onPageFinishedLoading(webView, url, sourceFragment);

        // load next page
        loadNextPage(url);
    }

    private ConfTabItem mCurrentlyLoadingUrl;


    // Defines, how much % of progress add when page loaded
    private int mLoadingProgress = 0;
    private int mLoadingStep;
    /**
     * Static, so the login url is preloaded only by the first instance in the process.
     */
    private static boolean isFirstPreloading = true;

    /**
     * Setup the stack for loading all urls to preload
     *
     * @param v view to prepare flow in
     */
    @Override
    protected void init(View v) {
        super.init(v);

        //
        /// --- prepare login -> connect ---
        //

        // if showing on start -> push login url
        if (AppConfig.instance().login.showLoginOnStart && isFirstPreloading) {
            // Pushed before the tab urls, so it sits at the bottom of the stack and loads last.
            items.push(AppConfig.instance().login.loginUrl);
            isFirstPreloading = false;

            // no back button on the connect screen -> only the login url is preloaded
            if (!AppConfig.instance().login.showConnectScreenBackBtn) {
                // Only the login url loads here. mLoadingStep stays 0, so progress goes straight
                // to 100 when the stack empties.
                loadNextPage(null);
                return;
            }
        }

        //
        /// --- check regular urls to preload ---
        //

        // prepare stack of tab urls
        ArrayList<ConfTabItem> configItems = AppConfig.instance().tab.items;
        if (configItems.size() > 0) {
            // push them backwards - first needs to be at the end so when starting to pop the preloading of first page will go at first
            for (int i = configItems.size() - 1; i >= 0; i--) {
                // Only preloading those which needed to be preloaded
                if (configItems.get(i).preload) {
                    items.push(configItems.get(i).url);
                }
            }
        }

        // Nothing from the tabs -> preload the main page
        if (!AppConfig.instance().general.preloadMainPageUrl.equals("") && items.size() == 0) {
            // Runs only when the stack is still empty, so a pushed login url also keeps the main
            // page out.
            items.push(AppConfig.instance().general.mainPageURL);
        }

        // Check nothing to pre-load
        if (items.size() == 0) {
            // Everything configured was filtered out, so the step is closed at once as a success.
            splashscreenFragment.setProgress(
                    sChecklist.set(PRELOADING_KEY, TChecklistState.DONE_SUCCESS, 100)
            );
            return;
        }

        // Step up for progress
        mLoadingStep = 100 / items.size();

        // start loading url
        loadNextPage(null);
    }

    /**
     * Loads the next url from the stack:
     * - if any left -> start preloading it
     * - if none left -> completes the checklist progress
     *
     * @param url url that has been loaded before
     */
    private void loadNextPage(String url) {
        System.out.println("PRELOADING :: loadNextPage :: " + url);

        // need to check more pages? - no more -> go further
        if (items == null || items.size() <= 0) {
            splashscreenFragment.setProgress(
                    sChecklist.set(PRELOADING_KEY, TChecklistState.DONE_SUCCESS, 100)
            );
            return;
        }

        // Invalid url -> skip it
        String val = items.get(items.size() - 1);
        System.out.println("PRELOADING :: loadNextPage :: item=" + val);
        // Null or empty entries are popped and skipped. They still count in mLoadingStep. Each
        // recursion removes one entry, so it ends at the empty check.
        if (val == null || !UString.stringExists(val)) {
            items.pop();
            this.loadNextPage(val);
            return;
        }

        // Must be preloaded -> do so
        items.pop();
        // Stops any load still running before the next url starts.
        web_view.stopLoading();
        web_view.loadUrl(val);
    }

    @Override
    public void onWebViewPageProgressChanged(int progress) {
    }

    @Override
    public boolean isExternalBrowserUrlOpeningAllowed(String url) {
        // Preloading never hands a url to an external browser.
        return false;
    }
}
