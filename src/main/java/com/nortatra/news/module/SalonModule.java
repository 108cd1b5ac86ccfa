/*
 * Wraps the salon endpoints of the content service from APIClient as static calls. Each call
 * builds a query map or request body, adds the app's API language on reads, and composes the
 * returned Observable with RxUtils.networkRequest(). No state is kept between calls. List calls
 * send page and page_size as decimal strings in a raw Map. The four vote helpers differ only in
 * whether they post or delete and in the "1" or "-1" value they pass.
 */
package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.dto.SalonListDataDTO;
import com.nortatra.news.dto.SingleDataDTO;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SalonModule {

    /**
     * Vote values passed to postUrlSalonVotes and deleteUrlSalonVotes: an upvote is "1" and a
     * downvote is "-1".
     */
    public static final String SALON_UP_VOTE = "1";
    public static final String SALON_DOWN_VOTE = "-1";

    /**
     * Sort keys for discussion lists, where a leading "-" selects descending order;
     * getSalonDiscussions falls back to SALON_SORT_CREATE_DATE_DESC.
     */
    public static final String SALON_SORT_NUM_NETVOTES_ASC = "num_netvotes";
    public static final String SALON_SORT_NUM_NETVOTES_DESC = "-num_netvotes";

    public static final String SALON_SORT_CREATE_DATE_ASC = "create_date";
    public static final String SALON_SORT_CREATE_DATE_DESC = "-create_date";

    public static Observable<SalonListDataDTO> getSalonList(int page, int page_size, String tag) {
        Map filter = new HashMap();
        // Numbers become strings by concatenation, so page 3 is sent as "3".
        filter.put("page", "" + page);
        filter.put("page_size", "" + page_size);
        filter.put("language", AppLanguageHelper.getApiLangParam());
        // A null tag leaves the "tag" key out of the map entirely rather than sending an empty
        // value.
        if (tag != null) {
            filter.put("tag", tag);
        }
        return APIClient.getInstance().getContentService().
                getUrlSalonList(filter).compose(RxUtils.networkRequest());
    }

    /**
     * Both public lookups pass their argument unchanged to the same helper, so the service
     * receives a uuid or a slug in the same parameter.
     */
    public static Observable<SingleDataDTO<Salon>> getSalonDetailByUuid(String uuid) {
        return getSalonDetailBySlugOrUUID(uuid);
    }

    public static Observable<SingleDataDTO<Salon>> getSalonDetailBySlug(String slug) {
        return getSalonDetailBySlugOrUUID(slug);
    }


    private static Observable<SingleDataDTO<Salon>> getSalonDetailBySlugOrUUID(String uuid_slug) {
        return APIClient.getInstance().getContentService().
                getUrlSalonDetailByUuidOrSlug(uuid_slug, AppLanguageHelper.getApiLangParam()).compose(RxUtils.networkRequest());
    }

    public static Observable<MultiDataDTO<SalonDiscussion>> getSalonDiscussions(int page, int page_size, String salonUUID, String sort) {
        Map filter = new HashMap();
        filter.put("language", AppLanguageHelper.getApiLangParam());
        filter.put("page", "" + page);
        filter.put("page_size", "" + page_size);
        // With a null sort the list is requested newest first ("-create_date"); any other value is
        // sent as given.
        if (sort == null) {
            filter.put("sort", SALON_SORT_CREATE_DATE_DESC);
        } else {
            filter.put("sort", sort);
        }
        return APIClient.getInstance().getContentService().getUrlSalonDiscussionList(salonUUID, filter)
                .compose(RxUtils.networkRequest());
    }

    public static Observable<SingleDataDTO<SalonDiscussion>> getSingleSalonDiscussion(String salonUUID, String singleDiscussionUUID) {
        return APIClient.getInstance().getContentService().getUrlSingleSalonDiscussionList(salonUUID, singleDiscussionUUID, AppLanguageHelper.getApiLangParam())
                .compose(RxUtils.networkRequest());
    }

    /**
     * In all four vote helpers, type and the discussion uuid are passed through unchanged, and
     * only the vote value and the post or delete endpoint vary.
     */
    public static Observable<String> postSalonDownvotes(String singleDiscussionUUID, String type) {
        return APIClient.getInstance().getContentService().postUrlSalonVotes(singleDiscussionUUID, type, SALON_DOWN_VOTE)
                .compose(RxUtils.networkRequest());
    }

    public static Observable<String> postSalonUpvotes(String singleDiscussionUUID, String type) {
        return APIClient.getInstance().getContentService().postUrlSalonVotes(singleDiscussionUUID, type, SALON_UP_VOTE)
                .compose(RxUtils.networkRequest());
    }

    public static Observable<String> deleteSalonDownvotes(String singleDiscussionUUID, String type) {
        return APIClient.getInstance().getContentService().deleteUrlSalonVotes(singleDiscussionUUID, type, SALON_DOWN_VOTE)
                .compose(RxUtils.networkRequest());
    }

    public static Observable<String> deleteSalonUpvotes(String singleDiscussionUUID, String type) {
        return APIClient.getInstance().getContentService().deleteUrlSalonVotes(singleDiscussionUUID, type, SALON_UP_VOTE)
                .compose(RxUtils.networkRequest());
    }

    public static Observable<SingleDataDTO<SalonDiscussion>> addSalonDiscussions(
            String salonUUID, String content, String parentUuid) {
        // The new discussion is sent as a request body built by ApiDataHelper.generateRequestBody
        // rather than as query parameters.
        Map filter = new HashMap();
        filter.put("content", content);
        // "parent_uuid" is sent only when a parent is given; otherwise the body holds just
        // "content".
        if (parentUuid != null) {
            filter.put("parent_uuid", parentUuid);
        }
        return APIClient.getInstance().getContentService().postUrlSalonAddDiscussion(salonUUID, ApiDataHelper.generateRequestBody(filter))
                .compose(RxUtils.networkRequest());
    }

    public static Observable<MultiDataDTO<SalonDiscussion>> getSalonSecondDiscussions(String salonUUID, String singleDiscussionUUID,
                                                                                      String childUuid, int page, int page_size) {
        Map filter = new HashMap();
        filter.put("language", AppLanguageHelper.getApiLangParam());
        // child_uuid and page are mutually exclusive. With childUuid "c1" the map is {language,
        // child_uuid: c1, page_size}; with null it is {language, page, page_size}.
        if (childUuid != null) {
            filter.put("child_uuid", childUuid);
        } else {
            filter.put("page", "" + page);
        }
        filter.put("page_size", "" + page_size);
        return APIClient.getInstance().getContentService().getUrlSalonSecondDiscussionList(salonUUID, singleDiscussionUUID, filter)
                .compose(RxUtils.networkRequest());
    }

    /**
     * Fetches from a caller-supplied url, passed straight to the service, with only the language
     * added.
     */
    public static Observable<MultiDataDTO<SalonDiscussion>> getSalonSecondDiscussionsByUrl(String url) {
        return APIClient.getInstance().getContentService().getSalonSecondDiscussionsByUrl(url, AppLanguageHelper.getApiLangParam())
                .compose(RxUtils.networkRequest());
    }

}
