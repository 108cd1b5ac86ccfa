package com.nortatra.news.entity;

public class NotificationItem {
    private String id;
    private String verb;
    private String description;
    private String timestamp;
    private boolean unread;
    private NotificationData data;

    public String getId() {
        return id;
    }

    public String getVerb() {
        return verb;
    }

    public String getDescription() {
        return description;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isUnread() {
        return unread;
    }

    public NotificationData getData() {
        return data;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
