/*
 * build returns the url exactly as it was given, with nothing added.
 */
package io.galvafen.library.core.http.util;

/** Holds a request's url until it is built. */
public class URLBuilder {

    private final String url;

    public URLBuilder(String url) {
        this.url = url;
    }

    public String build() {
        return url;
    }
}
