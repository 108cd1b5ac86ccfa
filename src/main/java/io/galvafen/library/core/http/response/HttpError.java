package io.galvafen.library.core.http.response;

/** A failed request: the HTTP code (0 when no answer came) and the answer's body, if any. */
public class HttpError {

    private final int code;
    private final String response;

    public HttpError(int code, String response) {
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }
}
