/*
 * Adds and removes favourites for articles and salons through the content service. Adding uses one
 * endpoint and deleting uses another. Whether an article or a salon is targeted depends only on
 * which key, article or salon, the map contains. Every call goes through RxUtils.networkRequest.
 */
package com.nortatra.news.module;

import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Favourite Module
 */
public class FavouriteModule {
    public static Observable<String> postBulkDeleteFavourite(String articles, String salons) {
        Map<String, String> params = new HashMap<>();
        // Only null skips a key; an empty string is still sent. Passing null for both sends an
        // empty map.
        if (articles != null) {
            params.put("articles", articles);
        }
        if (salons != null) {
            params.put("salons", salons);
        }
        return APIClient.getInstance().getContentService().getUrlFavouriteBulkDelete(params).compose(RxUtils.networkRequest());
    }

    public static Observable<String> postAddArticleFavourite(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("article", articleId);
        return APIClient.getInstance().getContentService().getUrlFavouriteAdd(params).compose(RxUtils.networkRequest());
    }

    public static Observable<String> postAddSalonFavourite(String salonId) {
        Map<String, String> params = new HashMap<>();
        params.put("salon", salonId);
        return APIClient.getInstance().getContentService().getUrlFavouriteAdd(params).compose(RxUtils.networkRequest());
    }

    public static Observable<String> postDeleteArticleFavourite(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("article", articleId);
        return APIClient.getInstance().getContentService().getUrlFavouriteDelete(params).compose(RxUtils.networkRequest());
    }

    public static Observable<String> postDeleteSalonFavourite(String salonId) {
        Map<String, String> params = new HashMap<>();
        params.put("salon", salonId);
        return APIClient.getInstance().getContentService().getUrlFavouriteDelete(params).compose(RxUtils.networkRequest());
    }

}
