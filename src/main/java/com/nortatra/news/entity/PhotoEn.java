package com.nortatra.news.entity;

public class PhotoEn {
    private String url;
    private String content;

    public PhotoEn(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
