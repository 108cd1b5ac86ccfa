package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.entity.Digests;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Search Module
 */
public class SearchModule {

    public static Observable<MultiDataDTO<Digests>> getSearchNews(String keyword, int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlSearch(params);
    }
}
