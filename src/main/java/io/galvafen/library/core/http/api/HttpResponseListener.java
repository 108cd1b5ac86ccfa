/*
 * Gives onStart, onFailure and onFinish empty defaults, so a subclass only has to write
 * onSuccess(HttpResponse).
 */
package io.galvafen.library.core.http.api;

import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.response.HttpError;

/** A listener that reads the successful answer. */
public abstract class HttpResponseListener implements HttpListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpError error) {
    }

    @Override
    public void onFinish() {
    }
}
