/*
 * Builds article-detail requests for the content service, keyed either by slug or by article
 * identifier. Both paths fill a string map with that key, the API language parameter and, when one
 * is supplied, an invite token. Both then call the same getUrlArticleDetail endpoint.
 */
package com.nortatra.news.module;

import android.text.TextUtils;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.Article;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Article Module
 */
public class ArticleModule {

    public static Observable<Article> getArticleBySlug(String slug, String inviteToken) {
        Map<String, String> params = new HashMap<>();
        params.put("slug", slug);
        params.put("language", AppLanguageHelper.getApiLangParam());
        // TextUtils.isEmpty skips both null and empty tokens, so the invite_token key is sent only
        // when a non-empty value was given.
        if (!TextUtils.isEmpty(inviteToken)) {
            params.put("invite_token",inviteToken);
        }
        return APIClient.getInstance().getContentService().getUrlArticleDetail(params).compose(RxUtils.networkRequest());
    }

    public static Observable<Article> getArticleByUuid(String article) {
        // Passes a null token, which the two-argument overload treats as empty, so no invite_token
        // key is sent.
        return getArticleByUuid(article,null);
    }

    public static Observable<Article> getArticleByUuid(String article, String inviteToken) {
        Map<String, String> params = new HashMap<>();
        params.put("article", article);
        params.put("language", AppLanguageHelper.getApiLangParam());
        if (!TextUtils.isEmpty(inviteToken)) {
            params.put("invite_token",inviteToken);
        }
        // Unlike the slug lookup, this result is returned without the RxUtils.networkRequest
        // transformer, so callers receive the bare service observable.
        return APIClient.getInstance().getContentService().getUrlArticleDetail(params);
    }
}
