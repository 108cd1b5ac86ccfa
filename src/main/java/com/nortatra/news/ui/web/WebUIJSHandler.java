/*
 * A fixed set of constants with no fields or methods, so each constant's name is the only data it
 * carries.
 */
package com.nortatra.news.ui.web;

public enum WebUIJSHandler {
    NavigateBackHandler,
    NavigateCloseHandler,
    NavigateToWebBrowserHandler,
    NavigateToArticleDetailHandler,
    NavigateToSalonDetailHandler,
    UpdateUserProfileHandler,
    RefreshArticleDetailHandler,
    RefreshSalonDetailHandler,
    NavigateToNewsFeedHandler,
    NavigateToAuthHandler,
}
