/*
 * Probes a URL off the main thread and, if it looks like a downloadable file, hands its download
 * details to an ILinkType handler. doInBackground fills the header fields and a user agent string.
 * onPostExecute then runs on the UI thread and reads those fields, so they only hold meaning once
 * the background step has returned true.
 */
package com.landaria.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.landaria.interfaces.ILinkType;
import com.landaria.webview.TUrlNavigation;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 *  This is an asynchronous task that makes a HTTP request to the server of the url to determine the MIME-type of the webpage.
 *  If it determines the page is a file, it hands the URL to the link type handler.
 */

public class LinkTypeCheckingTask extends AsyncTask<Void, Void, Boolean> {
    private String mUrl;
    private String mUserAgent;
    private String mContentDisposition;
    private long mContentLength;
    private String mContentType;
    private TUrlNavigation mTUrlNavigation;
    private Context mContext;
    private ILinkType mLinkTypeHandler;

    public LinkTypeCheckingTask(String url, TUrlNavigation urlType, Context context, ILinkType typeHandler) {
        mUrl = url;
        mTUrlNavigation = urlType;
        mContext = context;
        mLinkTypeHandler = typeHandler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            URL url = new URL(mUrl);
            URLConnection conn = url.openConnection();
            // The user agent is the WebView default with a suffix appended. It is kept for the
            // handler and is not sent on this probe request.
            mUserAgent = WebSettings.getDefaultUserAgent(mContext) + " Canvas-Android";
            // Reading the first header makes the connection. A failure surfaces as IOException,
            // the task reports false, and nothing is handed off.
            mContentDisposition = conn.getHeaderField("Content-Disposition");
            mContentType = conn.getContentType();
            mContentLength = conn.getContentLengthLong();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            String[] types = {"application/xhtml+xml", "text/html", "text/plain"};
            boolean validConnection = stringContainsItemFromList(mContentType, types);
            // A file is assumed for file URLs or for a content type exactly equal to
            // application/octet-stream. A type such as text/html; charset=utf-8 contains
            // text/html, so it is never passed on as a file.
            if (URLUtil.isFileUrl(mUrl) || (mContentType != null && mContentType.equals("application/octet-stream"))) {
                if (!validConnection) {
                    //close the last webview fragment screen
                    mLinkTypeHandler.closeLastWebViewFragmentScreen();
                    mLinkTypeHandler.onFilePage(mUrl, mUserAgent, mContentDisposition, mContentType, mContentLength);
                }
            }
        }
    }

    private boolean stringContainsItemFromList(String inputStr, String[] items) {
        try {
            for (String item : items) {
                // A null content type throws here and is caught, so the method returns false.
                if (inputStr.contains(item)) {
                    return true;
                }
            }
        } catch (NullPointerException ignored) {}
        return false;
    }
}
