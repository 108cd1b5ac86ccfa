package com.nortatra.news.entity;

import java.io.Serializable;

public class Photos implements Serializable {
    private String url;
    private String caption;
    private String credit;

    public String getUrl() {
        return url;
    }

    public String getCaption() {
        return caption;
    }

    public String getCredit() {
        return credit;
    }
}
