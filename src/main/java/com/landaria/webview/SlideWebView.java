/*
 * A WebView that keeps its own references to the chrome and view clients so that reload, referrer
 * lookup and leaving full screen can go through the project's client classes. Scroll offsets and
 * touch releases are passed on to a vertical scroll listener, which is also held in a static field
 * on LauncherActivity. A key listener installed by every constructor turns the back key into
 * history navigation. Input connections are opened with no input type, and some key events hide
 * the soft keyboard.
 */
package com.landaria.webview;

import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landaria.config.entities.AppConfig;
import com.landaria.loginregister.HUser;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.utils.UMisc;
import com.landaria.utils.UString;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.webview.interfaces.ISlideWebViewVerticalScrollListener;

/**
 * {@link WebView} implementation responsible for managing all the custom behavior of the project;
 */
public class SlideWebView 
extends WebView
implements ISlideWebView {

    private WebChromeClient mChromeClient;
    private WebViewClient mClient;
    private ISlideWebViewVerticalScrollListener mVerticalScrollCallback;
    private static final String TAG = UString.makeTag(SlideWebView.class);

    /**
     * Every constructor installs the back-key listener, so back navigation works however the view
     * is inflated or built.
     */
    public SlideWebView(Context context) {
        super(context);
        configureNavigatingBackInHistory();
    }

    public SlideWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureNavigatingBackInHistory();
    }

    public SlideWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureNavigatingBackInHistory();
    }

    @Override
    public void bringToForeground() {
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        super.clearCache(includeDiskFiles);
    }

    @Override
    public void sendToBackground() {

    }

    @Override
    protected void onScrollChanged(
            int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mVerticalScrollCallback != null) {
            // The delta is the new vertical offset minus the old one, so going from 100 to 140
            // reports 40 and scrolling back up reports a negative value.
            mVerticalScrollCallback.onWebViewScrolledVertically(t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVerticalScrollCallback != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Nudge the page off the very top while touching, restored on release
                    if (getScrollY() <= 0) {
                        scrollTo(0 ,1);
                    }
                    break;
                }
                // UP falls through to CANCEL, so an aborted gesture also undoes the one-pixel
                // nudge and tells the listener that scrolling stopped.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (getScrollY() <= 1) {
                        scrollTo(0, 0);
                    }
                    mVerticalScrollCallback.onWebViewStoppedScrolling();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The client is kept so that exitFullScreen can reach SlideWebChromeClient's own method.
        mChromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client is kept so that reload and getReferrer can reach SlideWebviewClient's
        // members.
        mClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public void reload() {
        // With a SlideWebviewClient, the client first gets the current URL with a true flag; the
        // native reload runs only if it returns false, meaning it did not handle the load itself.
        if (mClient != null && mClient instanceof SlideWebviewClient) {
            if (!((SlideWebviewClient) mClient).shouldOverrideUrlLoading(this, getUrl(), true)) {
                super.reload();
            }
        } else {
            super.reload();
        }

    }

    @Override
    public void loadUrlCleaningHistory(String url) {
        // The URL is registered with the shared helper before the load starts.
        WebviewHistoryCleanHelper.INSTANCE.addUrlToClean(url);
        loadUrl(url);
    }

    @Override
    public void runJavascript(String javascriptCode) {
        // A null callback means the script's result is thrown away.
        evaluateJavascript(javascriptCode, null);
    }

    @Override
    public void setVerticalScrollListener(ISlideWebViewVerticalScrollListener callback) {
        // The listener is also stored in a static field, so the last listener set on any instance
        // is the one LauncherActivity sees.
        LauncherActivity.mVerticalScrollCallbackRefresh = callback;
        this.mVerticalScrollCallback = callback;
    }

    @Override
    public void loadUrl(String url) {
        // A null URL is ignored and nothing loads.
        if (url == null)
            return;

        super.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public String getReferrer() {
        // Returns the referrer field of the view client given to setWebViewClient.
        return ((SlideWebviewClient)mClient).referrer;
    }

    @Override
    public boolean exitFullScreen() {
        // Returns false when no SlideWebChromeClient is set.
        if (mChromeClient != null && mChromeClient instanceof SlideWebChromeClient) {
            return ((SlideWebChromeClient)mChromeClient).exitFullScreen();
        }

        return false;
    }

    @Override
    public boolean isPreviousPageBlank() {
        WebBackForwardList backForwardList = copyBackForwardList();
        // Index 0 has no earlier entry, so it counts as blank. With history [A, B] at index 1,
        // entry A is checked, and an empty URL or about:blank counts as blank.
        if (backForwardList.getCurrentIndex() == 0) return true;
        else  {
            String prevUrl = copyBackForwardList().getItemAtIndex(copyBackForwardList().getCurrentIndex() - 1).getUrl();
            return prevUrl.isEmpty() || prevUrl.equals("about:blank");
        }
    }

    @Override
    public void goBack() {
        // Does nothing when there is no history to go back to.
        if (canGoBack()) {
            super.goBack();
        }
    }

    private void configureNavigatingBackInHistory() {
        // Returning true consumes the back key. Returning false lets the key reach other handlers.
        setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK
                    && canGoBack()
                    && !isPreviousPageBlank()) {
                Uri uri = Uri.parse(getUrl());
                boolean internalUri = UrlNavigation.isInternalUri(uri);

                // Because && binds tighter than ||, this goes back when links of this internal or
                // external kind don't open in a new screen, or when the current URL is not empty.
                if (!AppConfig.instance().navigation.isOpenLinkInNewScreen(internalUri)
                        || !getUrl().isEmpty() && getUrl() != null) {
                    goBack();
                    return true;
                }
            }

            return false;
        });
    }

    /**
     * Disables the input type and sets the IME action: done while the login on start is still
     * pending, none otherwise; fullscreen editing is always turned off.
     * @param outAttributes
     *         see {@link EditorInfo}.
     *
     * @return see {@link InputConnection}.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttributes) {
        outAttributes.actionLabel = null;
        outAttributes.inputType = InputType.TYPE_NULL;

        if (AppConfig.instance().login.showLoginOnStart && !HUser.instance().isLoggedIn())
            outAttributes.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;
        else outAttributes.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE;

        return super.onCreateInputConnection(outAttributes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The whole flag set is compared for equality, not a single bit, so an event with any
        // other flag combination does not hide the keyboard.
        if (event.getFlags() == 22) {
            UMisc.hideSoftKeyboard(getContext());
        }

        return super.dispatchKeyEvent(event);
    }
}
