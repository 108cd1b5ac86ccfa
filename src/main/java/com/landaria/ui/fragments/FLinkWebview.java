/*
 * Shows one URL in a SlideWebView, configured entirely from the fragment's arguments bundle.
 * onViewCreated pads the root for system bars and cutouts, then init reads the bundle, sets the
 * display flags, logs the page open and loads mUrl. canLoadUrl routes each navigation: it either
 * starts a LinkActivity for a new tab, keeps the load here when it matches the starting URL, or
 * leaves the decision to activityListener. The public history and navigation methods delegate to
 * webView, which stays null until init has run.
 */
package com.landaria.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.helpers.HAnalytics;
import com.landaria.helpers.LoadingIndicator;
import com.landaria.share.HShare;
import com.landaria.ui.activities.LinkActivity;
import com.landaria.ui.fragments.interfaces.ILinkCommunicator;
import com.landaria.utils.UDebug;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.SlideWebView;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;

public class FLinkWebview extends FWebViewAbstract {

    /**
     * The BUNDLE_* keys name the argument entries that init reads; BUNDLE_URL, BUNDLE_TYPE and
     * BUNDLE_SHOW_BACK_BUTTON are also written into the Intent that canLoadUrl sends to
     * LinkActivity.
     */
    public static final String BUNDLE_TYPE = "url_type";
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_SHOW_BACK_BUTTON = "show_back_button";

    public static final String BUNDLE_BROWSER_HAS_BACK = "browser_has_back";
    public static final String BUNDLE_BROWSER_HAS_FW = "browser_has_fw";
    public static final String BUNDLE_SHOW_BROWSER_NAV = "show_browser_nav";
    public static final String BUNDLE_FORCE_INHIBIT_SHARE_ICON = "inhibit_share_icon";
    public static final String BUNDLE_FORCE_INHIBIT_BACK_BTN = "inhibit_back_btn";
    public static final String BUNDLE_FORCE_OPEN_LINK_NEW_TAB = "open_link_new_tab";
    public static final String BUNDLE_ENABLE_SWIPE_TO_REFRESH = "enable_swipe_to_refresh";
    public static final String BUNDLE_ENABLE_PROGRESS_BAR = "enable_progress_bar";

    /**
     * Assigned only when new-tab mode is off at attach time, from a context that must implement
     * ILinkCommunicator.
     */
    protected ILinkCommunicator linkActivityListener;

    /**
     * These defaults hold only until init, which overwrites each one from the bundle; there the
     * share-icon and back-button inhibit flags default to false.
     */
    protected boolean mBrowserHasBack = true;
    protected boolean mBrowserHasFw = true;
    protected String mUrl;
    protected boolean mShowBrowserNav = true;
    protected boolean mInhibitShareIcon = true;
    protected boolean mInhibitBackBtn = true;
    protected TUrlNavigation mUrlType;

    /**
     * The same object as the inherited web_view, cast to SlideWebView in init; startUrlLoading and
     * setWebViewVisibility check it for null because it stays unset until init runs.
     */
    private SlideWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_link_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWindowInsets(view);
        init(view);
    }

    /**
     * Pads each side by the larger of the system-bar and cutout insets, e.g. a status bar top of
     * 24 and a cutout top of 32 give a top padding of 32; the insets are returned unconsumed so
     * child views still receive them.
     */
    private void setupWindowInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            int topInset = Math.max(systemBars.top, displayCutout.top);
            v.setPadding(
                Math.max(systemBars.left, displayCutout.left),
                topInset,
                Math.max(systemBars.right, displayCutout.right),
                Math.max(systemBars.bottom, displayCutout.bottom)
            );
            return insets;
        });
    }

    /**
     * Reads openLinkInNewTab as it is set at attach time; if that is false and the context lacks
     * ILinkCommunicator, attaching fails at once with ClassCastException.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if(!openLinkInNewTab) {
            if (context instanceof ILinkCommunicator) {
                linkActivityListener = (ILinkCommunicator) context;
            } else {
                throw new ClassCastException(context.toString() + " must implement ILinkCommunicator");
            }
        }
    }

    /**
     * Decides in order: in new-tab mode a link different from the page now shown opens
     * LinkActivity and returns false so this WebView stays put; a URL whose path and query match
     * mUrl loads here; anything else is left to activityListener.
     */
    @Override
    public boolean canLoadUrl(String inUrl, TUrlNavigation inTUrl, Fragment inFragment) {
        boolean openInNewTab = openLinkInNewTab && !inUrl.equals(webView.getUrl());
        if(openInNewTab) {
            // CLEAR_TOP with SINGLE_TOP reuses a LinkActivity already on the stack instead of
            // adding another; the extras mirror the keys init reads, so the new fragment loads
            // inUrl.
            Intent intent = new Intent(inFragment.getContext(), LinkActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(BUNDLE_URL, inUrl);
            intent.putExtra(BUNDLE_TYPE, inTUrl);
            intent.putExtra("root_label", "web_alerts_label");
            intent.putExtra(BUNDLE_SHOW_BACK_BUTTON, true);
            startActivity(intent);
            return false;
        } else if(UUrl.urlsMatchOnPathAndQuery(inUrl, mUrl)) {
            return true;
        }
        return activityListener.canLoadUrl(inUrl, inTUrl, inFragment);
    }

    /**
     * The overlay names the fragment's starting mUrl, not the URL that failed, tagged INTERNAL or
     * EXTERNAL by UrlNavigation.isInternalUri; with no mUrl only the loading indicator is hidden.
     */
    protected void showPageUnavailable(IUrlNavigation.AvailabilityStatus status) {
        LoadingIndicator.hideLoading(this, false);
        if (mUrl != null) {
            page_unavailable_overlay.show(getActivity(), mUrl, status,
                    UrlNavigation.isInternalUri(Uri.parse(mUrl)) ? TUrlNavigation.INTERNAL : TUrlNavigation.EXTERNAL);
        }
    }

    /**
     * A negative i steps back and a positive one steps forward; a step beyond the history is
     * ignored.
     */
    public void goBackOrForwardWebViewHistory(final int i) {
        if(webView.canGoBackOrForward(i)) {
            webView.goBackOrForward(i);
        }
    }

    /**
     * Can be called before onViewCreated; init then runs on getView(), which also starts loading
     * mUrl before url is loaded.
     */
    public void startUrlLoading(String url) {
        if(webView == null) {
            init(getView());
        }
        webView.loadUrl(url);
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void goForward() {
        webView.goForward();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Both work on a copy of the history, so the result is a snapshot that does not follow later
     * navigation.
     */
    public int getHistorySize() {
        return webView.copyBackForwardList().getSize();
    }

    public WebBackForwardList getWebBackForwardList() {
        return webView.copyBackForwardList();
    }

    private View.OnClickListener mFooterShareClickCallback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shares the page shown now, which may differ from the starting mUrl.
            HShare.shareLink(getActivity(), webView.getUrl());
        }
    };

    @Override
    protected void reloadWebView() {
        UDebug.log("REFRESHING PAGE :: FLinkWebview :: Original url :: " + mUrl);
        // A refresh returns to the starting mUrl from the arguments rather than reloading the
        // current page.
        web_view.loadUrl(mUrl);
    }

    public void setWebViewVisibility(boolean visible) {
        if(webView != null) webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * validateTabInfo and super.init must run first so web_view and topBar exist before the cast
     * and the visibility change; getArguments must not be null here.
     */
    protected void init(View view) {
        super.validateTabInfo();
        super.init(view);
        this.webView = (SlideWebView) web_view;

        Bundle bundle = getArguments();
        this.mUrl = bundle.getString(BUNDLE_URL);
        this.mUrlType = (TUrlNavigation) bundle.getSerializable(BUNDLE_TYPE);

        this.mBrowserHasBack = bundle.getBoolean(BUNDLE_BROWSER_HAS_BACK, true);
        this.mBrowserHasFw = bundle.getBoolean(BUNDLE_BROWSER_HAS_FW, true);
        this.mShowBrowserNav = bundle.getBoolean(BUNDLE_SHOW_BROWSER_NAV, true);
        this.mInhibitShareIcon = bundle.getBoolean(BUNDLE_FORCE_INHIBIT_SHARE_ICON, false);
        this.mInhibitBackBtn = bundle.getBoolean(BUNDLE_FORCE_INHIBIT_BACK_BTN, false);

        // These keys have no constants, so callers must pass these exact strings.
        this.overrideTopbarShowing = bundle.getBoolean("topbar_force_show", false);
        this.overrideTopbarHide = bundle.getBoolean("topbar_force_hide", false);

        this.forceFloatingBackButtonShow = bundle.getBoolean("floating_button_force_show", false);

        bundle.getBoolean(BUNDLE_SHOW_BACK_BUTTON, false);
        openLinkInNewTab = bundle.getBoolean(BUNDLE_FORCE_OPEN_LINK_NEW_TAB, false);
        this.enableSwipeToRefresh = bundle.getBoolean(BUNDLE_ENABLE_SWIPE_TO_REFRESH, true);
        this.enableProgressBar = bundle.getBoolean(BUNDLE_ENABLE_PROGRESS_BAR, true);

        // Turning off browser navigation hides the whole top bar.
        if (!mShowBrowserNav) {
            topBar.setVisibility(View.GONE);
        }

        // Analytics is only sent for a non-empty URL, but loadUrl is called either way.
        if (UString.stringExists(mUrl)) {
            HAnalytics.instance().trackPageOpen(mUrl);
        }
        super.loadUrl(this.mUrl);
    }
}
