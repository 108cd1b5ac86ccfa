/*
 * Fetches article listings and channel metadata from the content service. The list methods share
 * one pattern: a string map holding the key, page, page size and API language goes to a paged
 * endpoint that returns HomepageDTO. Two overloads adapt these observables to the library's
 * HttpListener callback through RxUtils.toListener, for callers that do not subscribe themselves.
 * None of these observables pass through RxUtils.networkRequest.
 */
package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.core.http.base.HttpListener;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RxJava Helper - Channel Module
 */
public class ChannelModule {

    public static Observable<HomepageDTO> getArticlesListByTagSlug(String slug, int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("slug", slug);
        // Page numbers become strings by concatenation, so page 2 with page_size 20 is sent as "2"
        // and "20"; no range check is applied.
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlTagArticlesList(params);
    }

    /**
     * Get articles list of a channel
     */
    public static Observable<HomepageDTO> getArticlesListInChannel(String channel, int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlChannelArticlesList(params);
    }

    /**
     * Callback form of getArticlesListInChannel; the request is handed to RxUtils.toListener
     * rather than returned.
     */
    public static void getChannelList(String channel, int page, int page_size, HttpListener httpListener) {
        RxUtils.toListener(getArticlesListInChannel(channel, page, page_size), httpListener);
    }

    public static Observable<Channels> getChannelBySlug(String slug) {
        Map<String, String> params = new HashMap<>();
        params.put("slug", slug);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlChannel(params);
    }

    /**
     * Uses the same endpoint as getChannelBySlug, but selects the channel by the channel key
     * instead of slug.
     */
    public static Observable<Channels> getChannelByUuid(String channel) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlChannel(params);
    }

    /**
     * Get homepage articles list
     */
    public static Observable<HomepageDTO> getHomepageArticlesList(int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUserHomepageArticles(params);
    }

    public static Observable<List<NavChannel>> getNavChannel() {
        // The first argument is passed as null, leaving the language as the only value supplied.
        return APIClient.getInstance().getContentService().getUrlChannelList(null, AppLanguageHelper.getApiLangParam());
    }

    public static void getNavChannel(HttpListener httpListener) {
        RxUtils.toListener(getNavChannel(), httpListener);
    }
}
