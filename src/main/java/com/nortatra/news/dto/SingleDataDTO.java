/*
 * Generic wrapper that exposes one payload of type T held under a data field.
 */
package com.nortatra.news.dto;

public class SingleDataDTO<T> {
    private T data;

    public T getData() {
        return data;
    }
}
