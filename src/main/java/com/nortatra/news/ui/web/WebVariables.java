/*
 * Builds one JSON string of values for web content: login state and access token, the logged-in
 * user, app platform and version, and optional page data. A single shared instance comes from
 * getInstance, while the page data sits in a static map that setArticleOrSalonIntoPageData
 * replaces and clearPageData empties. getInjectedData reads the login state on every call, so the
 * result matches the user at the moment it is built.
 */
package com.nortatra.news.ui.web;

import android.util.Pair;

import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.User;

import java.util.HashMap;

public class WebVariables {

    private HashMap<String, String> getAppMapObject() {
        HashMap<String, String> objectHashMap = new HashMap<>();
        objectHashMap.put("platform", "android");
        objectHashMap.put("version", "2.7.4");
        return objectHashMap;
    }

    /**
     * accessToken is always present: the user's token when logged in, an empty string otherwise,
     * so the same keys appear either way.
     */
    private HashMap<String, Object> getAuthMapObject() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("isAuthenticated", (AppContext.getInstance().isLogined()));
        if (AppContext.getInstance().isLogined()) {
            objectHashMap.put("accessToken", AppContext.getInstance().getUser().getToken());
        } else {
            objectHashMap.put("accessToken", "");
        }
        return objectHashMap;
    }

    public static WebVariables getInstance() {
        return WebVariablesSingleton.INSTANCE;
    }

    /**
     * The holder's INSTANCE is created when the holder class is first loaded by getInstance, and
     * class loading runs that only once.
     */
    private static class WebVariablesSingleton {
        private static final WebVariables INSTANCE = new WebVariables();
    }

    private User getUserObject() {
        if (AppContext.getInstance().isLogined()) {
            return AppContext.getInstance().getUser();
        }
        return null;
    }

    /**
     * Static, so every caller shares it; it holds whatever the last setPageDataMap call passed.
     */
    private static HashMap<String, Object> pageDataMap = new HashMap<>();

    private void setPageDataMap(Pair<String, Object>... dataPair) {
        // Clears first, so each call replaces the page data; a key repeated within one call keeps
        // its last value.
        pageDataMap.clear();
        for (Pair<String, Object> dataPairItem : dataPair) {
            pageDataMap.put(dataPairItem.first, dataPairItem.second);
        }
    }

    public void clearPageData() {
        pageDataMap.clear();
    }

    public String getInjectedData() {
        HashMap<String, Object> variableObject = new HashMap<>();

        variableObject.put("auth", getAuthMapObject());
        // A logged-out user gives a null value under this key.
        variableObject.put("user", getUserObject());
        variableObject.put("app", getAppMapObject());

        // The page key is left out entirely when no page data is set; otherwise the entries are
        // copied into a new map before serialising.
        if (!pageDataMap.isEmpty()) {
            HashMap<String, Object> pageDataMapObject = new HashMap<>();
            pageDataMapObject.putAll(pageDataMap);
            variableObject.put("page", pageDataMapObject);
        }

        return GsonUtils.toJson(variableObject);
    }

    /**
     * An article takes priority when both are given, and with both null the page data is left as
     * it was. A salon's title goes under headline, so both shapes use the same keys.
     */
    public void setArticleOrSalonIntoPageData(Article article, Salon salon) {
        if (null != article) {
            HashMap<String, Object> articlemap = new HashMap<>();
            articlemap.put("uuid", article.getUuid());
            articlemap.put("slug", article.getSlug());
            articlemap.put("headline", article.getHeadline());
            setPageDataMap(new Pair<String, Object>("article", articlemap));
        } else if (null != salon) {
            HashMap<String, Object> salonmap = new HashMap<>();
            salonmap.put("uuid", salon.getUuid());
            salonmap.put("slug", salon.getSlug());
            salonmap.put("headline", salon.getTitle());
            setPageDataMap(new Pair<String, Object>("salon", salonmap));
        }
    }
}
