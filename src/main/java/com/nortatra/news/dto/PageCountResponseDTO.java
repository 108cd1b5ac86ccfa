/*
 * Combines a payload of type T with pagination figures in a PageCountHeader, both fixed by the
 * constructor. The header is filled field by field through its setters, and of its values only
 * totalCount can be read back.
 */
package com.nortatra.news.dto;

public class PageCountResponseDTO<T> {
    private PageCountHeader headers;
    private T data;

    public PageCountResponseDTO(PageCountHeader headers, T data) {
        this.headers = headers;
        this.data = data;
    }

    public PageCountHeader getHeaders() {
        return headers;
    }

    /**
     * All four counts start at 0 until their setters run, so an unfilled header reports a
     * totalCount of 0.
     */
    public static class PageCountHeader {
        private int currentPage;
        private int pageCount;
        private int perPage;
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
