/*
 * Wraps a list of favourite articles held under a single favorites field, exposed read-only.
 */
package com.nortatra.news.dto;

import com.nortatra.news.entity.Article;

import java.util.List;

public class FavouriteArticleDTO {
    private List<Article> favorites;

    public List<Article> getFavorites() {
        return favorites;
    }
}
