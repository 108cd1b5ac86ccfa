/*
 * URL helpers built on Android's Uri parsing: comparing two URLs regardless of scheme and
 * fragment, spotting pages that are never back targets, and splitting a query into parameters.
 */
package com.landaria.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UUrl {

    public static boolean urlsMatchOnPathAndQuery(String a, String b) {
        return urlsMatchOnPathAndQuery(a, b, false);
    }

    /**
     * Compares host, path and query, whatever the scheme and fragment; with ignoreTrailingSlash,
     * "/news/" and "/news" match.
     */
    public static boolean urlsMatchOnPathAndQuery(String a, String b, boolean ignoreTrailingSlash) {
        if (a == null || b == null) {
            return false;
        }
        return pathAndQuery(a, ignoreTrailingSlash).equals(pathAndQuery(b, ignoreTrailingSlash));
    }

    /**
     * Builds the comparison key as lowercased host, then path, then "?" and the raw query. Host
     * Site.com, path /news/ and query a=1 give site.com/news/?a=1, or site.com/news?a=1 with
     * ignoreTrailingSlash. Only one slash is cut, the port is ignored, and query order matters:
     * a=1&b=2 differs from b=2&a=1.
     */
    private static String pathAndQuery(String url, boolean ignoreTrailingSlash) {
        Uri uri = Uri.parse(url.trim());
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (ignoreTrailingSlash && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        return host + path + "?" + query;
    }

    /**
     * Pages that are never a target of going back.
     */
    public static boolean isUrlInExceptionList(String url) {
        return url == null || url.isEmpty() || url.equals("about:blank");
    }

    /**
     * The LinkedHashMap keeps names in the order the Uri lists them. A repeated name collects all
     * its values, so a=1&a=2 gives a -> [1, 2]. Values come back decoded, in a new list the caller
     * may change.
     */
    public static Map<String, List<String>> getQueryParams(String url) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, new ArrayList<>(uri.getQueryParameters(name)));
        }
        return params;
    }
}
