/*
 * An enum with no constants; the lone semicolon closes the empty list.
 */
package com.nortatra.news.ui.web;

/**
 * 关于WebView的一些前端JS事件
 */
public enum WebUIJSEvent {
    ;
}
