/*
 * Holds a full url, a method and named text fields, which HttpFactory reads to build the OkHttp
 * request.
 */
package io.galvafen.library.core.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request to a full url; POST sends the text fields as a form. */
public class HttpRequest {

    private final String url;
    private final HttpMethod method;
    /**
     * Insertion-ordered, so form fields are sent in the order they were added; adding a name again
     * replaces its value in place.
     */
    private final Map<String, String> textBody = new LinkedHashMap<>();

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addTextBody(String name, String value) {
        textBody.put(name, value);
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getTextBody() {
        return textBody;
    }
}
