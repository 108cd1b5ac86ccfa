/*
 * Static helpers for user data: favourite articles and salons, homepage articles, the profile and
 * nickname changes. The profile and nickname calls copy the session token from the user held in
 * AppContext onto the returned User, so that user must be set when the response arrives.
 */
package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.FavouriteArticleDTO;
import com.nortatra.news.dto.FavouriteSalonDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.core.http.base.HttpListener;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class UserModule {

    public static Observable<FavouriteArticleDTO> getFavourites(int page, int page_size) {
        Map<String, String> filter = new HashMap<>();
        filter.put("page", "" + page);
        filter.put("page_size", "" + page_size);
        filter.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlUserFavorites(filter).compose(RxUtils.networkRequest());
    }

    public static void getHomepage(String channel, int page, int page_size, HttpListener httpListener) {
        // Delegates to ChannelModule.getHomepageArticlesList with only page and page_size and
        // hands the results to the listener through RxUtils.toListener.
        RxUtils.toListener(ChannelModule.getHomepageArticlesList(page, page_size), httpListener);
    }

    public static Observable<FavouriteSalonDTO> getSalonFavourites(int page, int page_size) {
        Map<String, String> filter = new HashMap<>();
        filter.put("page", "" + page);
        filter.put("page_size", "" + page_size);
        // Uses the same paging and language as getFavourites, plus a fixed "type" of "salon".
        filter.put("type", "salon");
        filter.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlUserSalonFavorites(filter).compose(RxUtils.networkRequest());
    }

    public static Observable<User> getUserProfile() {
        // The token from the current AppContext user is copied onto the fetched User, so the
        // replacement object keeps the session token. getUser() must be non-null here because
        // apply calls getToken on it. Unlike postNickname, this chain is not composed with
        // RxUtils.networkRequest().
        return APIClient.getInstance().getContentService().getUrlUserProfile().map(new Function<User, User>() {
            @Override
            public User apply(User user) throws Exception {
                user.setToken(AppContext.getInstance().getUser().getToken());
                return user;
            }
        });
    }

    public static Observable<User> postNickname(String nickname) {
        // The token is copied in map before networkRequest() is composed, so the copy runs on each
        // emitted User.
        return APIClient.getInstance().getContentService().issueChangeNickname(nickname).map(new Function<User, User>() {
            @Override
            public User apply(User user) throws Exception {
                user.setToken(AppContext.getInstance().getUser().getToken());
                return user;
            }
        }).compose(RxUtils.networkRequest());
    }
}
