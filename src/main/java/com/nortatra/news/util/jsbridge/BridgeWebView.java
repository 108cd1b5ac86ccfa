package com.nortatra.news.util.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that talks to its page through WebViewJavascriptBridge.js (see BridgeUtil): the page
 * calls handlers registered here, and native code sends the page messages with an optional reply.
 * Any WebViewClient set on it sees every URL except the bridge's own.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    private static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    /**
     * Pending one-shot callbacks: native reply callbacks keyed "JAVA_CB_…" and the queue-fetch
     * callback keyed "_fetchQueue". Each entry is removed when it is used.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null means the first page has not finished loading: sends and replies are collected
     * here. onBridgePageFinished dispatches them and sets this to null, after which sends go out
     * directly.
     */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;
    private ProgressBar progressBar;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The bridge script and every message are delivered as javascript: URLs, so JavaScript
        // must be on.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // getCustomUserAgent runs from the constructor, so a subclass override executes before the
        // subclass's own fields are initialised.
        String customUserAgent = getCustomUserAgent();
        if (!TextUtils.isEmpty(customUserAgent)) {
            getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + customUserAgent);
        }
        // Goes through the overridden setWebViewClient, so bridge URLs are caught even if the
        // caller never sets a client.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides at 100 and reappears when the next load reports less.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** Added to the WebView's user agent; none by default. */
    public String getCustomUserAgent() {
        return null;
    }

    public void setWebViewDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** A thin bar along the top that fills as a page loads. */
    public void setShowProgressBar(boolean show) {
        if (show && progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            // 3 dp in pixels, truncated: density 2.0 gives 6 px, and 1.5 gives 4 px.
            int height = (int) (3 * getResources().getDisplayMetrics().density);
            // WebView's inherited absolute LayoutParams take width, height, x and y, so the bar
            // sits at the top-left corner and spans the full width.
            addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        } else if (!show && progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client, including the default one, is wrapped, so the bridge check runs before the
        // caller's client sees a URL.
        super.setWebViewClient(new BridgingClient(client));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A null handler is ignored; registering a name again replaces the earlier handler.
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        m.data = data;
        m.handlerName = handlerName;
        if (responseCallback != null) {
            // The counter is incremented before use, so the first id is "JAVA_CB_1_" followed by
            // the current millis; the counter keeps ids distinct even within the same millisecond.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.callbackId = callbackId;
        }
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(Message m) {
        // The JSON is placed inside a single-quoted JS string, so backslashes are doubled first,
        // then quotes escaped: a\b becomes a\\b and it's becomes it\'s. In the other order, the
        // backslashes added for the quotes would be doubled too.
        String json = m.toJson().replace("\\", "\\\\").replace("'", "\\'");
        String script = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, json);
        // WebView must be driven from the main thread; from any other thread the call is posted to
        // this view's queue.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(script);
        } else {
            post(() -> loadUrl(script));
        }
    }

    /** Handles yy://return/{function}/{data}: the page's answer to a fetch. */
    public void handlerReturnData(String url) {
        String function = BridgeUtil.getFunctionFromReturnUrl(url);
        // Removing makes the callback fire at most once; a name with no stored callback is
        // ignored.
        CallBackFunction callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    /** Asks the page for its queued messages and handles each: replies to ours, calls to handlers. */
    public void flushMessageQueue() {
        // Off the main thread the flush does nothing, and the page's signal is lost.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        // Registering under the fixed name replaces any fetch still pending, so only the latest
        // fetch's answer is handled.
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE_FUNCTION, data -> {
            for (Message m : Message.toArrayList(data)) {
                // A responseId marks the page's reply to one of our sends; the matching callback
                // is removed and called with responseData.
                if (!TextUtils.isEmpty(m.responseId)) {
                    CallBackFunction function = responseCallbacks.remove(m.responseId);
                    if (function != null) {
                        function.onCallBack(m.responseData);
                    }
                    continue;
                }
                final String callbackId = m.callbackId;
                // When the page sent no callbackId it wants no answer, so the handler gets a reply
                // that does nothing.
                CallBackFunction reply = TextUtils.isEmpty(callbackId) ? data1 -> { } : data1 -> {
                    Message response = new Message();
                    response.responseId = callbackId;
                    response.responseData = data1;
                    doSendResponse(response);
                };
                // No handler name means defaultHandler; an unregistered name means the message is
                // dropped without a reply.
                BridgeHandler handler = TextUtils.isEmpty(m.handlerName) ? defaultHandler : messageHandlers.get(m.handlerName);
                if (handler != null) {
                    handler.handler(m.data, reply);
                }
            }
        });
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA);
    }

    /**
     * Replies follow the same rule as sends: queued before the first page finish, dispatched
     * directly after.
     */
    private void doSendResponse(Message response) {
        if (startupMessage != null) {
            startupMessage.add(response);
        } else {
            dispatchMessage(response);
        }
    }

    /** True when the URL was the bridge's own and has been handled. */
    boolean handleBridgeUrl(String url) {
        String uri;
        try {
            // The whole URL is decoded before matching, so the data later handed to callbacks is
            // already decoded JSON. If decoding fails, the raw URL is used.
            uri = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            uri = url;
        }
        if (uri.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            handlerReturnData(uri);
            return true;
        } else if (uri.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            flushMessageQueue();
            return true;
        }
        return false;
    }

    /** Loads the page side of the bridge and sends what was queued before it was there. */
    void onBridgePageFinished() {
        // The script is injected on every page finish. The queued messages go out only once,
        // because startupMessage stays null afterwards.
        BridgeUtil.webViewLoadLocalJs(this, BRIDGE_JS);
        List<Message> queued = startupMessage;
        // Cleared before dispatching, so anything sent while the queue drains goes out directly
        // instead of into a list that is no longer read.
        startupMessage = null;
        if (queued != null) {
            for (Message m : queued) {
                dispatchMessage(m);
            }
        }
    }

    /**
     * Forwards non-bridge URL loads, page start, page finish and resource errors to the wrapped
     * client; its other callbacks are not forwarded.
     */
    private class BridgingClient extends WebViewClient {
        private final WebViewClient client;

        BridgingClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Short-circuit: a bridge URL never reaches the wrapped client.
            return handleBridgeUrl(url) || client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleBridgeUrl(request.getUrl().toString()) || client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The caller's client runs first; the bridge script and queued messages follow.
            client.onPageFinished(view, url);
            onBridgePageFinished();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }
    }
}
