/*
 * Registered as AndroidBlob, together with a builder for the script the WebView runs when it meets
 * a blob: link.
 */
package com.landaria.webview.bridges;

import android.webkit.JavascriptInterface;

import com.landaria.webview.download.FileDownloader;

/**
 * Downloads of blob: URLs, which only the page can read: the page reads the blob as a data: URL
 * and hands it to window.AndroidBlob, which saves it like a data: download.
 */
public class BlobDownloadInterface {

    public static final String JS_NAME = "AndroidBlob";

    private final FileDownloader mDownloader;

    public BlobDownloadInterface(FileDownloader downloader) {
        mDownloader = downloader;
    }

    public static String getBase64StringFromBlobUrl(String blobUrl) {
        // The javascript: URL fetches the blob inside the page, reads it as a data: URL and calls
        // back through JS_NAME, which must match the registered name. A status other than 200 ends
        // with no callback at all.
        return "javascript: var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function() {"
                + "  if (this.status == 200) {"
                + "    var reader = new FileReader();"
                + "    reader.onloadend = function() { " + JS_NAME + ".getBase64FromBlobData(reader.result); };"
                + "    reader.readAsDataURL(this.response);"
                + "  }"
                + "};"
                + "xhr.send();";
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl) {
        // Runs on the bridge thread. Only the data: URL is passed on, with no user agent, content
        // disposition or MIME type, and a length of 0.
        mDownloader.onDownloadStart(dataUrl, null, null, null, 0);
    }
}
