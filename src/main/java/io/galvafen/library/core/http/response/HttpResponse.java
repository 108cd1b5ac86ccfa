/*
 * Holds the body text of a successful answer as it is passed along the interceptor chain.
 */
package io.galvafen.library.core.http.response;

/** A successful answer's body text. */
public class HttpResponse {

    private final String response;

    public HttpResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
