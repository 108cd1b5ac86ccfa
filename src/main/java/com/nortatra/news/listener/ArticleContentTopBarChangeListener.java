/*
 * Single-method callback interface; implementers react whenever showPayForSupport is invoked.
 */
package com.nortatra.news.listener;

public interface ArticleContentTopBarChangeListener {
    void showPayForSupport();
}
