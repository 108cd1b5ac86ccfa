/*
 * Contract for reporting scroll direction, one callback for each direction.
 */
package com.nortatra.news.ui.custom.scroller;

public interface ScrollDirectionListener
{
    void onScrollUp();

    void onScrollDown();
}
