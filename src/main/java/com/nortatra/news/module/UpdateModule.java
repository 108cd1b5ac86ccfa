/*
 * Asks the content service whether an update exists for an app id, as an Observable or through an
 * HttpListener.
 */
package com.nortatra.news.module;

import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.core.http.base.HttpListener;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UpdateModule {

    public static Observable<CheckUpdate> getUpdateCheck(String appId) {
        Map<String, String> filter = new HashMap<String, String>();
        filter.put("app", appId);
        // The same fixed version string "2.7.4" is sent with every check.
        filter.put("version", "2.7.4");

        return APIClient.getInstance().getContentService().getUrlUpdateCheck(filter).compose(RxUtils.networkRequest());
    }

    public static void getUpdateCheck(String appId, HttpListener httpListener) {
        // The listener variant subscribes the Observable version through RxUtils.toListener.
        RxUtils.toListener(getUpdateCheck(appId), httpListener);
    }

}
