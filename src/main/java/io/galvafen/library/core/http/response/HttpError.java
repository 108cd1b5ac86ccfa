/*
 * Checked exception describing a failed request. Interceptors may throw it from response() or
 * change it in error().
 */
package io.galvafen.library.core.http.response;

/** A failed request: the HTTP code (0 when no answer came), a message and the answer's body, if any. */
public class HttpError extends Exception {

    private int code;
    private String message;
    private final String response;

    public HttpError() {
        this(0, null);
    }

    /**
     * response carries the body text, or whatever text the caller passes; code is 0 when no answer
     * came.
     */
    public HttpError(int code, String response) {
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns only the field set by setMessage. The constructors leave it null and pass no text to
     * Exception.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }
}
