/*
 * Read-only holder of a comment total and a list of comments. With no setters, values can only
 * arrive by reflection, such as JSON mapping.
 */
package com.nortatra.news.dto;

import com.nortatra.news.entity.Comment;

import java.util.List;

public class CommentDTO {
    private int count;
    private List<Comment> results;

    public int getCount() {
        return count;
    }

    public List<Comment> getResults() {
        return results;
    }
}
