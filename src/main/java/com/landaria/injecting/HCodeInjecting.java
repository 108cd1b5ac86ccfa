/*
 * Injects configured CSS and JavaScript into an ISlideWebView by building JavaScript snippets and
 * passing them to runJavascript. injectCodeForURL walks the configured items. An inline item, one
 * with no codeUrl but with code, is applied only when its regex finds a match in the page URL; an
 * item with a codeUrl is added as a link or script tag according to its type, whatever the URL.
 * checkURL answers the inline-match question without injecting anything. The raw and local-HTML
 * helpers Base64-encode CSS so it can sit safely inside a single-quoted JavaScript string.
 */
package com.landaria.injecting;

import android.util.Base64;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfCodeInjecting;
import com.landaria.config.entities.ConfCodeInjectingItem;
import com.landaria.utils.UDebug;
import com.landaria.utils.UString;
import com.landaria.webview.interfaces.ISlideWebView;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HCodeInjecting {

    public enum Element {
        STYLE, SCRIPT
    }

    /**
     * Created lazily on the first instance() call, with no locking.
     */
    private static HCodeInjecting mInstance;
    private static final String TAG = UString.makeTag(HCodeInjecting.class);

    public static HCodeInjecting instance() {
        if (mInstance == null) {
            mInstance = new HCodeInjecting();
        }
        return mInstance;
    }

    private HCodeInjecting() {
    }

    /**
     * Returns true if at least one item was injected, and false for a null webView or when
     * injection is disabled.
     */
    public final boolean injectCodeForURL(ISlideWebView webView, String url) {
        boolean codeInjected = false;
        if (webView == null) {
            return codeInjected;
        }
        ConfCodeInjecting codeInjecting = AppConfig.instance().codeInjecting;

        if (codeInjecting.isEnabled && codeInjecting.items.size() != 0) {
            for (ConfCodeInjectingItem injectingItem : codeInjecting.items) {
                if (injectingItem != null && (injectingItem.codeUrl == null || injectingItem.codeUrl.isEmpty()) && injectingItem.code != null) {
                    Pattern pattern = Pattern.compile(injectingItem.regex);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        js_injectLocalHTML(webView, injectingItem.code);
                        codeInjected = true;
                    }
                } else if (injectingItem != null && UString.stringExists(injectingItem.codeUrl)) {
                    if (ConfCodeInjectingItem.TCodeInject.CSS.isType(injectingItem.type)) {
                        injectCSS(webView, injectingItem.codeUrl);
                    } else if (ConfCodeInjectingItem.TCodeInject.JS.isType(injectingItem.type)) {
                        injectJS(webView, injectingItem.codeUrl);
                    } else {
                        continue;
                    }
                    codeInjected = true;
                }
            }
        }

        return codeInjected;

    }

    /**
     * Uses the same inline-item filter as injectCodeForURL and does not stop at the first match;
     * URL-based items never make it true.
     */
    public boolean checkURL(String url) {
        ConfCodeInjecting codeInjecting = AppConfig.instance().codeInjecting;
        boolean urlMatched = false;

        if (codeInjecting.isEnabled && codeInjecting.items.size() != 0) {
            for (ConfCodeInjectingItem injectingItem : codeInjecting.items) {
                if (injectingItem != null && (injectingItem.codeUrl == null || injectingItem.codeUrl.isEmpty()) && injectingItem.code != null) {
                    Pattern pattern = Pattern.compile(injectingItem.regex);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        urlMatched = true;
                    }
                }
            }
        }

        return urlMatched;
    }

    public void injectRawJS(ISlideWebView webView, String js) {
        if (!UString.stringExists(js)) {
            return;
        }
        // Wrapping the snippet in an immediately invoked function keeps the variables it declares
        // out of the page's global scope.
        String cmd = "(function() { " + js + "})();";
        webView.runJavascript(cmd);
    }

    public void injectRawCSS(ISlideWebView webView, String css) {
        if (!UString.stringExists(css)) {
            return;
        }

        try {
            byte[] cssFile = css.getBytes();
            // Base64 with NO_WRAP produces a single line, so quotes and newlines in the CSS cannot
            // break the single-quoted literal passed to atob.
            String cssFileBase64 = Base64.encodeToString(cssFile, Base64.NO_WRAP);
            String javascript = "(function() {"
                    + "var parent = document.getElementsByTagName('head').item(0);"
                    + "var style = document.createElement('style');"
                    + "style.type = 'text/css';"
                    + "style.innerHTML = window.atob('" + cssFileBase64 + "');"
                    + "parent.appendChild(style)"
                    + "})()";
            webView.runJavascript(javascript);
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    private void injectCSS(ISlideWebView webView, String fileURLString) {
        // The URL is placed directly inside single quotes in the href attribute of a new
        // stylesheet link appended to the head.
        String js = "(function() { " +
                "var script=document.createElement('link');" +
                "script.setAttribute('type','text/css');" +
                "script.setAttribute('rel','stylesheet');" +
                "script.setAttribute('href', '" + fileURLString + "');" +
                "document.head.appendChild(script);" +
                "})();";
        webView.runJavascript(js);
    }

    private void injectJS(ISlideWebView webView, String fileURLString) {
        String js = "(function() { " +
                "var script=document.createElement('script');" +
                "script.setAttribute('type','text/javascript');" +
                "script.setAttribute('src', '" + fileURLString + "');" +
                "document.head.appendChild(script);" +
                "})();";
        webView.runJavascript(js);
    }

    /**
     * Strips the outer tag, then either wraps the body in a new style element or runs it as
     * script. A null element, where neither word appears, takes the script branch.
     */
    public void js_injectLocalHTML(ISlideWebView webView, String html) {
        Element element = determineHTMLElement(html);
        String javascriptBody = extractJavaScriptBody(html);
        if (javascriptBody == null)
            return;

        String headInsertCode;
        if (element == Element.STYLE) {
            // atob returns one character per byte; escape followed by decodeURIComponent turns
            // those UTF-8 bytes back into text, so non-ASCII CSS survives.
            headInsertCode = "var style = document.createElement('style');" + "style.innerHTML = decodeURIComponent(escape(window.atob('" + Base64.encodeToString(javascriptBody.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "')));" + "document.head.appendChild(style);";
        } else {
            headInsertCode = javascriptBody;
        }
        webView.runJavascript(headInsertCode);
    }

    /**
     * These are plain substring tests with "style" checked first, so any text containing that word
     * is classed as STYLE even when it also contains "script".
     */
    public Element determineHTMLElement(String html) {
        if (html.contains("style")) {
            return Element.STYLE;
        } else if (html.contains("script")) {
            return Element.SCRIPT;
        }
        return null;
    }

    /**
     * Example: for "<style>p{color:red}</style>", the first '>' is at 6 and "</" is at 19, so the
     * result is "p{color:red}". With no '>', with '>' as the last character, or with no "</", the
     * input is returned unchanged.
     */
    public String extractJavaScriptBody(String html) {
        String body = html;
        int startIndex = body.indexOf(">") + 1;
        if (startIndex != 0 && startIndex < body.length()) {
            int endIndex = body.indexOf("</", startIndex);
            if (endIndex != -1) {
                body = body.substring(startIndex, endIndex);
            }
        }
        return body;
    }

}
