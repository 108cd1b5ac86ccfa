/*
 * Holds one reply to a comment: its id, its text, the replying user, and a flag marking whether it
 * is an editor's response.
 */
package com.nortatra.news.entity;

public class CommentResponse {
    private String uuid;
    private String content;
    private User user;
    private boolean is_editor_response;

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public boolean is_editor_response() {
        return is_editor_response;
    }
}
