/*
 * Adapts HttpListener for callers that ignore the body: onSuccess(HttpResponse) drops the response
 * and calls the no-argument onSuccess. The other callbacks do nothing unless overridden.
 */
package io.galvafen.library.core.http.api;

import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/** A listener that only needs to know that the request succeeded. */
public abstract class OKHttpListener implements HttpListener {

    public abstract void onSuccess();

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        onSuccess();
    }

    @Override
    public void onFailure(HttpError error) {
    }

    @Override
    public void onFinish() {
    }
}
