/*
 * Builds server endpoint URLs as compile-time constants by appending a path to BASE_URL. Callers
 * such as SubscribeModule pass these strings straight into HttpRequest. Endpoints in one group
 * share a path prefix, so the three favourite URLs all start with /favorite/.
 */
package com.nortatra.news.bean;

import com.nortatra.news.AppEnvironment;

/**
 * BASE_URL is bound to HOST_PRO, so changing that single assignment moves every endpoint built
 * from it.
 */
public class APIConstants {

    // base
    public static final String BASE_URL = AppEnvironment.HOST_PRO;

    // update
    public static final String URL_UPDATE_CHECK = BASE_URL + "/update/check/";

    // auth
    public static final String URL_AUTH_LOGIN = BASE_URL + "/auth/login/";
    public static final String URL_AUTH_REGISTER = BASE_URL + "/auth/register/";
    public static final String URL_AUTH_LOGOUT = BASE_URL + "/auth/logout/";
    /**
     * The reset constant points to the password recover path.
     */
    public static final String URL_AUTH_RESET = BASE_URL + "/auth/password/recover/";

    // article
    public static final String URL_ARTICLE_DETAIL = BASE_URL + "/article/detail/";

    //search
    public static final String URL_SEARCH = BASE_URL + "/search/";

    // channel
    public static final String URL_CHANNEL_LIST = BASE_URL + "/channel/list/";
    public static final String URL_CHANNEL_ARTICLES_LIST = BASE_URL + "/channel/articles/";


    //固定频道
    public static final String URL_USER_HOMEPAGE = BASE_URL + "/user/homepage/";//首页
   //二级频道
    public static final String URL_USER_FAVORITES = BASE_URL + "/user/favorites/";//收藏
    //收藏编辑
    public static final String URL_FAVOURITE_ADD = BASE_URL + "/favorite/add/";//收藏
    public static final String URL_FAVOURITE_DELETE = BASE_URL + "/favorite/delete/";//删除
    public static final String URL_FAVOURITE_BULK_DELETE = BASE_URL + "/favorite/bulk/delete/";//批量删除


    //push
    public static final String URL_PUSH_REGISTER = BASE_URL + "/push/register/";
    public static final String URL_PUSH_REVOKE = BASE_URL + "/push/revoke/";

    //feedback
    public static final String URL_FEEDBACK = BASE_URL + "/feedback/";
    public static final String URL_SUBSCRIBE_MAIL = BASE_URL + "/subscribe/newsletter/";
    public static final String URL_INVITE_TOKEN = BASE_URL + "/invite/token/";


    //性能统计
    public static final String URL_PERFORMANCES = AppEnvironment.HOST_PRO + "/api/performances";



}
