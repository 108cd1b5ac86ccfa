/*
 * Runs every request's outcome through one process-wide chain of interceptors. Each interceptor
 * receives what the one before it returned, so the order of addition is the order of calls. An
 * empty chain returns the input unchanged.
 */
package io.galvafen.library.core.http.interceptor;

import java.util.ArrayList;
import java.util.List;

import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/** The interceptors every HttpFactory request passes through, in the order they were added. */
public class HttpInterceptorManager {

    private static final HttpInterceptorManager INSTANCE = new HttpInterceptorManager();

    private final List<HttpInterceptor> interceptors = new ArrayList<>();

    public static HttpInterceptorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because chains run on OkHttp threads while interceptors may be added from other
     * threads.
     */
    public synchronized void addInterceptor(HttpInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public synchronized HttpResponse response(HttpResponse response) throws HttpError {
        for (HttpInterceptor interceptor : interceptors) {
            // A throw here stops the chain, so later interceptors' response steps are skipped;
            // HttpFactory then sends the error through error().
            response = interceptor.response(response);
        }
        return response;
    }

    public synchronized HttpError error(HttpError error) {
        for (HttpInterceptor interceptor : interceptors) {
            error = interceptor.error(error);
        }
        return error;
    }
}
