/*
 * Callback taking a boolean favourite status and an int position.
 */
package com.nortatra.news.ui.custom;

public interface ArticleFavouriteCallBack {
    void updateFavouriteStatus(boolean status, int position);
}
