/*
 * Reads a page of subscribable topics and saves the chosen channels through the content service
 * from APIClient. The two static calls share no state.
 */
package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.SubscribeTopicModel;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubscribeTopicModule {

    public static Observable<SubscribeTopicModel> getSubscribeTopicList(int page, int page_size) {
        Map filter = new HashMap();
        filter.put("page", "" + page);
        filter.put("page_size", "" + page_size);
        filter.put("language", AppLanguageHelper.getApiLangParam());
        // Unlike addSubscribeTopic, this Observable is returned without RxUtils.networkRequest(),
        // so callers receive the service Observable as is.
        return APIClient.getInstance().getContentService().
                getUrlSubscibeTopicList(filter);
    }

    public static Observable<String> addSubscribeTopic(String channels) {
        Map filter = new HashMap();
        filter.put("channels", channels);
        // The body is the JSON object {"channels": channels}, serialised by GsonUtils and sent as
        // application/json instead of form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(filter));
        return APIClient.getInstance().getContentService().
                updateSubscibeTopic(body).compose(RxUtils.networkRequest());
    }

}
