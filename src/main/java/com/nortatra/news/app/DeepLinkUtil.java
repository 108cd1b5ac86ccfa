/*
 * Defines deep-link URI strings under one custom scheme that identify four in-app pages: hot
 * topics, recommendation, favorites and feedback.
 */
package com.nortatra.news.app;

public class DeepLinkUtil {

    public static String DEEP_HOT_TOPICS = "beldarix://mobile/hotTopics";
    public static String DEEP_RECOMMEND_BELDARIX = "beldarix://mobile/recommendBeldarix";
    public static String DEEP_FAVORITES_PAGE = "beldarix://mobile/favoritePage";
    public static String DEEP_FEEDBACK_PAGE = "beldarix://mobile/feedbackPage";

}
