/*
 * Generic paged list holding a total count, next and previous page links as strings, and the
 * current page's results of type T, with getters only.
 */
package com.nortatra.news.dto;

import java.util.List;

public class MultiDataDTO<T> {
    private int count;
    private String next;
    private String previous;
    private List<T> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public List<T> getResults() {
        return results;
    }
}
