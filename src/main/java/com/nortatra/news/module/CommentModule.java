package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Comment Module
 */
public class CommentModule {

    public static Observable<CommentDTO> getComments(String articleUuid, int page, int page_size) {
        return APIClient.getInstance().getContentService().getUrlComment(articleUuid, pageParams(page, page_size)).compose(RxUtils.networkRequest());
    }

    public static Observable<CommentDTO> getUserComments(int page, int page_size) {
        return APIClient.getInstance().getContentService().getUrlUserComment(pageParams(page, page_size)).compose(RxUtils.networkRequest());
    }

    public static Observable<CommentDTO> getUserCommentsReply(int page, int page_size) {
        return APIClient.getInstance().getContentService().getUrlUserCommentReply(pageParams(page, page_size)).compose(RxUtils.networkRequest());
    }

    public static Observable<CommentDTO> getUserSalonComments(boolean reply, int page, int page_size) {
        Map<String, String> params = pageParams(page, page_size);
        return (reply ? APIClient.getInstance().getContentService().getUrlUserSalonCommentReply(params)
                : APIClient.getInstance().getContentService().getUrlUserSalonComment(params)).compose(RxUtils.networkRequest());
    }

    public static Observable<String> postComment(String articleUuid, String content) {
        return APIClient.getInstance().getContentService().postUrlComment(articleUuid, content).compose(RxUtils.networkRequest());
    }

    private static Map<String, String> pageParams(int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("language", AppLanguageHelper.getApiLangParam());
        return params;
    }
}
