/*
 * Sends newsletter subscription requests. postSubscribeMail builds a POST to the subscribe
 * endpoint and hands it to the shared HTTP service, which reports the outcome to the caller's
 * listener.
 */
package com.nortatra.news.module;

import com.nortatra.news.bean.APIConstants;

import io.galvafen.library.core.http.HttpFactory;
import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class SubscribeModule {

    private static final Logger logger = LoggerFactory.getLogger(SubscribeModule.class);

    /**
     * 邮件订阅
     *
     * @param email        邮件地址
     * @param language     语言方式 可选 zh-hans,zh-hant
     * @param httpListener listener
     */
    public static void postSubscribeMail(String email, String language, HttpListener httpListener) {
        HttpRequest httpRequest = new HttpRequest(APIConstants.URL_SUBSCRIBE_MAIL, HttpMethod.POST);
        httpRequest.addTextBody("email", email);
        // The email is added unconditionally, but the language field is omitted when it is null or
        // empty, so only a non-empty code reaches the request body.
        if (StringUtils.isNotEmpty(language)) {
            httpRequest.addTextBody("language", language);
        }
        HttpFactory.getHttpService().sendRequest(httpRequest, httpListener);
    }

}
