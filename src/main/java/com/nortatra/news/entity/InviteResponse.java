package com.nortatra.news.entity;

public class InviteResponse {
    private String link;

    public String getLink() {
        return link;
    }
}
