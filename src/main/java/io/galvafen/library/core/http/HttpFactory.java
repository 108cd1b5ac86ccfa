/*
 * Sends an HttpRequest through a shared OkHttp client and turns the result into listener calls.
 * The request is built from the url, and the text fields are sent as a form body only for POST;
 * the call runs asynchronously. On OkHttp's thread the body is read. Success responses go through
 * the interceptor chain's response step, and every failure goes through its error step. Only then
 * is the outcome posted to the main thread, where onSuccess or onFailure is followed by onFinish.
 */
package io.galvafen.library.core.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.interceptor.HttpInterceptorManager;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Sends HttpRequests with OkHttp, through the shared interceptors, and reports to the listener on the main thread. */
public class HttpFactory {

    /**
     * One instance for the whole app, so every request shares one client and one main-thread
     * handler.
     */
    private static final HttpFactory SERVICE = new HttpFactory();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpFactory getHttpService() {
        return SERVICE;
    }

    public void sendRequest(HttpRequest request, final HttpListener listener) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        if (request.getMethod() == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            // GET requests ignore the text fields.
            for (Map.Entry<String, String> e : request.getTextBody().entrySet()) {
                // A null value is sent as an empty field.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.post(form.build());
        }
        // Runs on the caller's thread, before the call is queued.
        listener.onStart();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived, so the code is 0 and the exception's message goes into the
                // error's response text.
                deliverError(listener, new HttpError(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String text;
                try {
                    // The body is read before the status check so that a failed answer's text can
                    // travel in the error.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    deliverError(listener, new HttpError(0, e.getMessage()));
                    return;
                }
                // Non-2xx codes become an HttpError with the status code and the body text; for
                // example, a 404 with body "missing" gives code 404 and response "missing".
                if (!response.isSuccessful()) {
                    deliverError(listener, new HttpError(response.code(), text));
                    return;
                }
                try {
                    // Interceptors run on the OkHttp thread, and one of them may throw HttpError
                    // to turn a 2xx answer into a failure.
                    final HttpResponse answer = HttpInterceptorManager.getInstance().response(new HttpResponse(text));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(answer);
                            listener.onFinish();
                        }
                    });
                } catch (HttpError e) {
                    deliverError(listener, e);
                }
            }
        });
    }

    private void deliverError(final HttpListener listener, HttpError error) {
        // The error chain runs here, so every failure path, including an error thrown by an
        // interceptor, passes through it once before the listener sees it.
        final HttpError intercepted = HttpInterceptorManager.getInstance().error(error);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(intercepted);
                listener.onFinish();
            }
        });
    }
}
