/*
 * Single callback that receives an x and y position on scroll change.
 */
package com.nortatra.news.util.jsbridge;

public interface BridgeOnScrollChangeListener {
    void onScrollChanged(int x, int y);
}
