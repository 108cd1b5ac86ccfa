/*
 * Sends a push registration id to the content service's push-register call, along with a fixed app
 * value and the current API language, and logs the reply.
 */
package com.nortatra.news.service;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.news.util.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class UploadJpushRegIdUtil {

    public static void uploadJpushRegId(String registrationId) {

        Map<String, String> params = new HashMap<>();
        params.put("app", "inhouse");
        // The registration id is sent under the "device_id" key, not under a registration-id key.
        params.put("device_id", registrationId);
        params.put("language", AppLanguageHelper.getApiLangParam());

        // Nothing is returned, so the caller cannot observe or wait for the outcome.
        APIClient.getInstance()
                .getContentService()
                .getUrlPushRegister(params)
                .compose(RxUtils.backgroundRequest())
                .subscribe(new ApiObserver<String>() {
                    // Only the success callback is overridden here.
                    @Override
                    public void success(String s) {
                        AppLogger.d("upload device id result: " + s);
                    }
                });
    }
}
