package com.nortatra.news.entity;

public class TagEntity {
    private String tagId;
    private String tagName;
    private String tagSlug;

    public TagEntity(String tagId, String tagName, String tagSlug) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagSlug = tagSlug;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagSlug() {
        return tagSlug;
    }
}
