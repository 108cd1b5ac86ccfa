/*
 * Sends feedback text, optionally with a reply email, as a request body to the feedback endpoint.
 * Account deletion requests use the same endpoint plus a metadata flag.
 */
package com.nortatra.news.module;

import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Feedback Module
 */
public class FeedbackModule {

    public static Observable<String> postAccountDelete(String subject, String email, String body) {
        Map<String,Object> param = new HashMap<>();
        // Subject and body are joined by three newlines, so subject "Bug" and body "Crash" become
        // "Bug\n\n\nCrash".
        param.put("content", subject + "\n\n\n" + body);
        if(email != null) {
            param.put("email", email);
        }
        Map<String,Object> metadata = new HashMap<>();
        // A nested map under metadata marks this feedback as an account deletion request; it is
        // the only difference from postFeedback.
        metadata.put("delete_account",true);
        param.put("metadata", metadata);

        return APIClient.getInstance().getContentService().getUrlFeedback(ApiDataHelper.generateRequestBody(param)).compose(RxUtils.networkRequest());
    }

    public static Observable<String> postFeedback(String subject, String email, String body) {
        Map<String,Object> param = new HashMap<>();
        param.put("content", subject + "\n\n\n" + body);
        if(email != null) {
            param.put("email", email);
        }

        return APIClient.getInstance().getContentService().getUrlFeedback(ApiDataHelper.generateRequestBody(param)).compose(RxUtils.networkRequest());
    }
}
