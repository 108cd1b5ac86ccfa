/*
 * All four calls have empty defaults, so a screen overrides only those it can act on and the rest
 * do nothing.
 */
package com.nortatra.news.ui.listener;

/**
 * What an article list tells the screen around it as it scrolls; a screen takes the calls it has
 * a header or toolbar for.
 */
public interface ArticleFragmentListener {

    default void expandHeader() {
    }

    default void collapseHeader() {
    }

    default void showToolbar() {
    }

    default void hideToolbar() {
    }
}
