/*
 * Hook called by HttpInterceptorManager for every request. Each method returns the value handed to
 * the next interceptor in the chain.
 */
package io.galvafen.library.core.http.interceptor;

import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/** Sees each answer before the listener: may pass a response on, turn it into an error, or replace an error. */
public interface HttpInterceptor {

    HttpResponse response(HttpResponse response) throws HttpError;

    HttpError error(HttpError httpError);
}
