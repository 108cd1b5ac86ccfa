/*
 * Pairs a parsed HttpError with the HTTP status code of a failed request. Both are filled through
 * setters, so they stay null and 0 until assigned.
 */
package com.nortatra.news.dto;

import com.nortatra.news.entity.https.HttpError;

public class FailureDTO {
    private HttpError error;
    private int httpStatusCode;

    public HttpError getError() {
        return error;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setError(HttpError error) {
        this.error = error;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }
}
