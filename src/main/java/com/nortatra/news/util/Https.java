/*
 * Static helpers build URLs and HTTP requests with the galvafen HTTP library, and init registers a
 * global interceptor. The interceptor passes responses through unchanged. When an error's body is
 * JSON holding an error object, it replaces the error with one carrying that object's code and
 * message. In every other case the original error is returned.
 */
package com.nortatra.news.util;

import android.util.Log;

import io.galvafen.library.core.http.interceptor.HttpInterceptor;
import io.galvafen.library.core.http.interceptor.HttpInterceptorManager;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.http.util.URLBuilder;
import com.nortatra.android.commonsdk.util.StringUtils;

import org.json.JSONObject;

public class Https {

    public static URLBuilder urlBuilder(String url) {
        URLBuilder builder = new URLBuilder(url);
        return builder;
    }

    public static HttpRequest httpRequest(URLBuilder builder, HttpMethod method) {
        // Builds the URL string first and delegates to the String overload.
        return httpRequest(builder.build(), method);
    }

    public static HttpRequest httpRequest(String url, HttpMethod method) {
        HttpRequest httpRequest = new HttpRequest(url, method);
        return httpRequest;
    }

    /**
     * Each call adds another interceptor to the shared manager, so it should run once, before
     * requests are made.
     */
    public static void init() {
        HttpInterceptorManager.getInstance().addInterceptor(new HttpInterceptor() {
            @Override
            public HttpResponse response(HttpResponse response) throws HttpError {
                return response;
            }

            @Override
            public HttpError error(HttpError httpError) {
                // Errors with a missing or empty body are returned as they are, skipping JSON
                // parsing.
                if (!StringUtils.isNotEmpty(httpError.getResponse())) {
                    return httpError;
                }

                try {
                    JSONObject jsonObject = new JSONObject(httpError.getResponse());
                    HttpError e = null;
                    // A new HttpError is made only when the body has an error key, and absent
                    // fields stay unset, e.g. {"error":{"code":401}} yields code 401 with no
                    // message.
                    if (jsonObject.has("error")) {
                        if (e == null) {
                            e = new HttpError();
                        }

                        JSONObject errorObj = jsonObject.getJSONObject("error");
                        if (errorObj.has("code")) {
                            e.setCode(errorObj.getInt("code"));
                        }

                        if (errorObj.has("message")) {
                            e.setMessage(errorObj.getString("message"));
                        }
                    }

                    if (e != null) {
                        return e;
                    }
                } catch (Exception e) {
                    // Malformed JSON or an error value that is not an object is logged, and the
                    // original error is returned below.
                    Log.e("DefaultErrorDecode", "handleError", e);
                }

                return httpError;
            }
        });
    }
}
