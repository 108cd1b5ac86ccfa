/*
 * Adds the API version, authorization, encoded User-Agent, client id and connection headers to
 * every request. It then proceeds and checks the response for a forced logout. A 300–307 response
 * that has a Location header is followed once, with the same headers. Authorization is dropped
 * when that hop changes host or goes from HTTPS to HTTP. The logout check reads a 401 body from a
 * cloned buffer, so the caller can still consume the response.
 */
package com.nortatra.news.util.interceptor;

import android.text.TextUtils;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.api.APIClient;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.BusEvent;
import com.nortatra.news.util.GAHelper;

import com.nortatra.news.event.BusProvider;
import com.nortatra.android.commonsdk.util.Base64Util;
import com.nortatra.android.commonsdk.util.GsonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class AuthTokenInterceptor implements Interceptor {

    private static final int CODE_AUTHORIZATION_FAIL = 401;
    private static final int CODE_INVALID_TOKEN = 403;
    private static final int CODE_REDIRECT_START = 300;
    private static final int CODE_REDIRECT_END = 307;


    @Override
    public Response intercept(Chain chain) throws IOException {

        String clientAuthorization;

        // A logged-in user with a token gets the Token scheme. Logged-out users, and logged-in
        // users with an empty token, both get the same Basic value.
        if (AppContext.getInstance().isLogined()) {
            if (TextUtils.isEmpty(AppContext.getInstance().getUser().getToken())) {
                clientAuthorization = "Basic " + Base64Util.encode("".getBytes());
            } else {
                clientAuthorization = "Token " + AppContext.getInstance().getUser().getToken();
            }
        } else {
            clientAuthorization = "Basic " + Base64Util.encode("".getBytes());
        }


        String ua = getValueEncoded(APIClient.getInstance().getUserAgent());
        // The client id is read from the default tracker through its get call.
        String cid = GAHelper.getDefaultTracker().get("");

        Request originalRequest = chain.request();
        Request requestWithUserAgent = originalRequest.newBuilder()
                .header("X-API-Version", "1.10.5")
                .header("Authorization", clientAuthorization)
                .header("User-Agent", ua)
                .header("X-Client-ID", cid)
                .header("Connection", "Close")
                .build();

        Response originalResponse = chain.proceed(requestWithUserAgent);

        // dealwith forcelogout begin
        dealwithForceLogout(originalRequest.url().encodedPath(), originalResponse);
        // dealwith forcelogout end

        if (originalResponse.code() >= CODE_REDIRECT_START && originalResponse.code() <= CODE_REDIRECT_END
                && originalResponse.header("Location") != null) {
            // Only one hop is followed. A second redirect response is returned to the caller as
            // is.
            String redirectPath = originalResponse.header("Location");
            Request redirectedRequest = originalRequest.newBuilder()
                    .url(redirectPath)
                    .header("X-API-Version", "1.10.5")
                    .header("Authorization", clientAuthorization)
                    .header("User-Agent", ua)
                    .header("X-Client-ID", cid)
                    .header("Connection", "close")
                    .build();
            // Removing Authorization keeps the token from being sent to another host or over plain
            // HTTP after a downgrade.
            if (!redirectedRequest.url().host().equalsIgnoreCase(originalRequest.url().host())
                    || (originalRequest.url().isHttps() && !redirectedRequest.url().isHttps())) {
                redirectedRequest = redirectedRequest.newBuilder().removeHeader("Authorization").build();
            }

            // The first response is closed before proceeding again, so its connection is released.
            originalResponse.body().close();
            originalResponse = chain.proceed(redirectedRequest);

            // dealwith forcelogout begin
            dealwithForceLogout(redirectedRequest.url().encodedPath(), originalResponse);
            // dealwith forcelogout end
        }

        return originalResponse;
    }

    /**
     * Posts ForceUserLogout when a logged-in request, other than login or logout, gets a 401 whose
     * error code is 1002 or 1031. Parse or read failures are printed and ignored.
     */
    private void dealwithForceLogout(String intercepOriginalPath, Response originalResponse) {
        //若為的登入或登出api時不作之後介面處理
        if (!AppContext.getInstance().isLogined()
                || intercepOriginalPath.equals("/api/v1/auth/login/")
                || intercepOriginalPath.equals("/api/v1/auth/logout/")) {
            return;
        }

        if (originalResponse.code() == CODE_AUTHORIZATION_FAIL) {

            String bodyStr = null;
            try {
                ResponseBody responseBody = originalResponse.body();
                if (responseBody != null) {
                    //Response buffer in memory so we can read it twice
                    BufferedSource source = responseBody.source();
                    // Buffers the whole body. Reading from a clone of the buffer then leaves the
                    // original bytes for downstream readers.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        // The content type's charset wins when present. UTF-8 is the default.
                        charset = contentType.charset(charset);
                    }

                    bodyStr = buffer.clone().readString(charset);
                    FailureDTO dto = GsonUtils.fromJson(bodyStr, FailureDTO.class);
                    if (dto != null && dto.getError() != null &&
                            ("1002".equals(dto.getError().getCode()) || "1031".equals(dto.getError().getCode()))) {
                        BusProvider.getInstance().post(new BusEvent.ForceUserLogout());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果確認 value 只存在 ascii 的話，就不轉換
     */
    public static String getValueEncoded(String value) {
        // A null value becomes the text "null". Newlines are stripped first. A single control or
        // non-ASCII character then URL-encodes the whole string once: "App é" becomes
        // "App+%C3%A9", while "a\rb" is encoded because of the carriage return.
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
