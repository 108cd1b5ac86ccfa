/*
 * Callback interface that lets a caller query a favourite count and toggle an edit state.
 */
package com.nortatra.news.listener;

public interface FavouriteItemListener {
    int getFavouriteArticlesCount();

    void changeEditState(boolean isEdit);
}
