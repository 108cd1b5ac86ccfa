/*
 * Callbacks for one request sent by HttpFactory. Exactly one of onSuccess or onFailure comes per
 * request, and onFinish always follows it.
 */
package io.galvafen.library.core.http.base;

import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/** Called on the main thread: onStart when sent, then onSuccess or onFailure, then onFinish. */
public interface HttpListener {

    void onStart();

    void onSuccess(HttpResponse response);

    void onFailure(HttpError error);

    void onFinish();
}
