/*
 * Callback interface with four hooks: load start, load error, render completion and HTML-content
 * render completion.
 */
package com.nortatra.news.listener;

public interface DocumentLoadListener {
    void onLoadStart();

    void onLoadError();

    void onRenderComplete();

    void onRenderHtmlContentComplete();
}
