/*
 * Sends a GET to any full URL passed through @Url and returns the reply body as a String.
 */
package com.nortatra.news.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UnauthorizationService {
    /**
     * 请求任意完整 URL 的内容
     */
    @GET
    Observable<String> issueGetSpecialUrlContent(@Url String url);
}
