/*
 * Represents a user comment with its text, its author, a creation date kept as a string, article
 * and salon references, an optional parent comment and a list of responses. Only commentType can
 * be written, so it can be set locally after loading.
 */
package com.nortatra.news.entity;

import java.util.List;

public class Comment {
    private String uuid;
    private String content;
    private String create_date;
    private User user;
    private Article article;
    private Salon salon;
    private CommentResponse parent_comment;
    private List<CommentResponse> responses;
    /**
     * Defaults to 0 until setCommentType is called.
     */
    private int commentType;

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public User getUser() {
        return user;
    }

    public Article getArticle() {
        return article;
    }

    public Salon getSalon() {
        return salon;
    }

    public CommentResponse getParent_comment() {
        return parent_comment;
    }

    public List<CommentResponse> getResponses() {
        return responses;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
