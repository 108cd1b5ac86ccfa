/*
 * Prepares requests for PDF downloads by adding the API version, encoded User-Agent and connection
 * headers, with no Authorization header. It follows one 300–307 redirect when the Location header
 * parses as an absolute HTTP URL, and sends the same headers there.
 */
package com.nortatra.news.util.interceptor;

import com.nortatra.news.api.APIClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PDFDownloadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Request requestWithUserAgent = generateNewRequest(originalRequest, originalRequest.url());


        Response originalResponse = chain.proceed(requestWithUserAgent);

        if (originalResponse.code() >= 300 && originalResponse.code() <= 307) {
            // A missing Location defaults to empty, which parses to null and so skips the
            // redirect.
            String redirectPath = originalResponse.header("Location", "");
            HttpUrl location = HttpUrl.parse(redirectPath);
            if (location != null) {
                // The first response is closed before the second proceed, so its connection is
                // released.
                originalResponse.body().close();
                originalResponse = chain.proceed(generateNewRequest(originalRequest, location));
            }
        }

        return originalResponse;
    }

    /**
     * Rebuilds the request from the original one, so its method and body are kept, and only the
     * URL and these three headers change.
     */
    private Request generateNewRequest(Request originalRequest, HttpUrl appendLangUrl) {
        String ua = getValueEncoded(APIClient.getInstance().getUserAgent());
        return originalRequest.newBuilder()
                .url(appendLangUrl)
                .header("X-API-Version", "1.10.5")
                .header("User-Agent", ua)
                .header("Connection", "Close")
                .build();
    }

    /**
     * This behaves the same as AuthTokenInterceptor.getValueEncoded: "null" for null input,
     * newlines stripped, and the whole string URL-encoded once when any character falls outside
     * printable ASCII.
     */
    private String getValueEncoded(String value) {
        String result;
        if (value == null) {
            result = "null";
        } else {
            result = value.replace("\n", "");
            int i;
            for (i = 0, result.length(); i < result.length(); ++i) {
                char c = result.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    try {
                        result = URLEncoder.encode(result, "UTF-8");
                        break;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
