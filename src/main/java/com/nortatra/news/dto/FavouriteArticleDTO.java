package com.nortatra.news.dto;

import com.nortatra.news.entity.Article;
import java.util.List;

public class FavouriteArticleDTO {
    private int count;
    private List<Article> favorites;

    public int getCount() {
        return count;
    }

    public List<Article> getFavorites() {
        return favorites;
    }
}
