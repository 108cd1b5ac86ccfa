/*
 * Callback interface with one completion method that takes no arguments, used to signal that work
 * has finished.
 */
package com.nortatra.news.listener;

public interface NoParamCallBack {
    void completion();
}
