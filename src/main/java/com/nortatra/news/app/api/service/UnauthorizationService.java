/*
 * Fetches whatever address is passed as Url and yields its body as a String.
 */
package com.nortatra.news.app.api.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UnauthorizationService {

    @GET
    Observable<String> issueGetSpecialUrlContent(@Url String url);
}
