/*
 * The two request methods HttpFactory knows; only POST sends a body.
 */
package io.galvafen.library.core.http.request;

public enum HttpMethod {
    GET, POST
}
