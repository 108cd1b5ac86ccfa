/*
 * Callbacks for an HTML page with its navigation type, for a downloadable file with its details,
 * and for closing the last web view screen.
 */
package com.landaria.interfaces;

import com.landaria.webview.TUrlNavigation;

public interface ILinkType {
    void onHtmlPage(String url, TUrlNavigation type);
    void onFilePage(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    void closeLastWebViewFragmentScreen();
}
