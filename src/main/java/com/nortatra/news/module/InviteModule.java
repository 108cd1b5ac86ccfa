/*
 * Requests an invite token response from the content service, routed through
 * RxUtils.networkRequest.
 */
package com.nortatra.news.module;

import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.InviteResponse;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

/**
 * RxJava Helper - Invite Module
 */
public class InviteModule {

    public static Observable<InviteResponse> getInviteUrl() {
        return APIClient.getInstance().getContentService().getUrlInviteToken().compose(RxUtils.networkRequest());
    }
}
