/*
 * BridgeWebView uses this until setDefaultHandler replaces it; the empty reply reaches the page
 * only when the page asked for one.
 */
package com.nortatra.news.util.jsbridge;

/**
 * Answers messages sent to no named handler with an empty response.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
