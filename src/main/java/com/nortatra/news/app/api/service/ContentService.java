/*
 * Declares Retrofit endpoints for accounts, articles, channels, comments, salons, follows,
 * favorites, push settings, invites and notifications; paths resolve against the base URL of the
 * Retrofit that builds the proxy, except the @Url method, which takes its address from the caller.
 * Every method carries a Domain-Name header with value API_DOMAIN_URL. Observable methods send
 * nothing until subscribed and send a fresh request on each subscription. Several paths back more
 * than one method, differing only in HTTP verb, body encoding or query filter.
 */
package com.nortatra.news.app.api.service;

import com.nortatra.android.commonsdk.api.APIResponse;
import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.dto.FavouriteArticleDTO;
import com.nortatra.news.dto.FavouriteSalonDTO;
import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.dto.SalonListDataDTO;
import com.nortatra.news.dto.SingleDataDTO;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.BreakingNews;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.FollowData;
import com.nortatra.news.entity.InviteResponse;
import com.nortatra.news.entity.InviteToken;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.NotificationItem;
import com.nortatra.news.entity.PushPreference;
import com.nortatra.news.entity.ResultsPageableResponse;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.entity.SubscribeTopicModel;
import com.nortatra.news.entity.UnreadNotification;
import com.nortatra.news.entity.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ContentService {

    @FormUrlEncoded
    @POST("auth/social/{sns}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> getUrlSocialLogin( @FieldMap() Map<String, String> fields, @Path("sns") String sns);
    @FormUrlEncoded
    @POST("auth/login/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> getUrlAuthLogin( @FieldMap() Map<String, String> fields);
    /**
     * Same login returned as a Call: the caller runs it with execute or enqueue, and a Call runs
     * only once, so clone it to retry.
     */
    @FormUrlEncoded
    @POST("auth/login/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Call<User> getUrlAuthLogin(@Field("email") String email, @Field("password") String password);
    /**
     * Same path with PUT and no body, still declared to yield a User.
     */
    @PUT("auth/login/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> getUrlAuthLogin();
    /**
     * Logout is a GET; map entries go into the URL query, and a null value throws.
     */
    @GET("auth/logout/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlAuthLogout(@QueryMap Map<String, String> fields);
    @FormUrlEncoded
    @POST("auth/register/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> getUrlAuthRegister( @FieldMap() Map<String, String> fields);
    @GET("auth/password/recover/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlAuthReset(@Query("email") String email);
    @DELETE("auth/social/{backend}/{uid}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlDeleteSocial(@Path(value = "backend") String backend, @Path(value = "uid") String uid);
    /**
     * The body is sent as given, with the RequestBody's own media type.
     */
    @POST("feedback/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlFeedback(@Body RequestBody body);
    @GET("articles/{articleUuid}/paginated-comments/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<CommentDTO> getUrlComment(@Path("articleUuid") String articleUuid, @QueryMap Map<String, String> fields);
    /**
     * Null arguments are left out of the URL, e.g. type null with language en gives
     * channel/list/?language=en.
     */
    @GET("channel/list/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<List<NavChannel>> getUrlChannelList(@Query("type") String type, @Query("language") String language);
    /**
     * Channel, tag and user homepage lists all yield HomepageDTO; only path and query map decide
     * which articles come back.
     */
    @GET("channel/articles/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<HomepageDTO> getUrlChannelArticlesList(@QueryMap() Map<String, String> fields);
    @GET("tag/articles/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<HomepageDTO> getUrlTagArticlesList(@QueryMap() Map<String, String> fields);
    @GET("channel/detail/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<Channels> getUrlChannel( @QueryMap() Map<String, String> fields);
    @GET("article/detail/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<Article> getUrlArticleDetail( @QueryMap() Map<String, String> fields);
    @GET("update/check/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<CheckUpdate> getUrlUpdateCheck( @QueryMap() Map<String, String> fields);
    @POST("user/follows/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> issueAddFollowChannelOrAuthor(@Body RequestBody body);
    /**
     * Result wraps either the response or the I/O failure, so network errors arrive as an item
     * instead of onError, and the caller checks isError.
     */
    @DELETE("user/follows/{content_type}/{slug}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<Result<String>> issueDeleteFollowChannelOrAuthor(@Path( "content_type") String  contentType, @Path("slug")  String  slugName);

    @GET("salons/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<SalonListDataDTO> getUrlSalonList(@QueryMap() Map<String, String> fields);

    /**
     * The key is inserted as one URL-encoded path segment; language is added as a query.
     */
    @GET("salons/{salonKey}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<SingleDataDTO<Salon>> getUrlSalonDetailByUuidOrSlug(@Path("salonKey") String uuidOrSlug,
                                                                   @Query("language") String language);

    @GET("salons/{salonUuid}/discussions/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<MultiDataDTO<SalonDiscussion>> getUrlSalonDiscussionList(@Path("salonUuid") String salonUuid,
                                                                        @QueryMap() Map<String, String> fields);

    /**
     * Second-level list: both uuids fill path segments, with paging or filters from the map.
     */
    @GET("salons/{salonUuid}/discussions/{discussionUuid}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<MultiDataDTO<SalonDiscussion>> getUrlSalonSecondDiscussionList(@Path("salonUuid") String salonUuid,
                                                                              @Path("discussionUuid") String discussionUuid,
                                                                              @QueryMap() Map<String, String> fields);

    @GET("salons/{salonUuid}/discussion/{level_1_comment_uuid}")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<SingleDataDTO<SalonDiscussion>> getUrlSingleSalonDiscussionList(@Path("salonUuid") String salonUuid,
                                                                              @Path("level_1_comment_uuid") String discussionUuid,
                                                                                @Query("language") String language);

    /**
     * The URL given replaces the relative path: an absolute one overrides the base host, a
     * relative one resolves against it; language is appended, e.g. next?page=2 becomes
     * next?page=2&language=en.
     */
    @GET
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<MultiDataDTO<SalonDiscussion>> getSalonSecondDiscussionsByUrl(@Url String url, @Query("language") String language);


    /**
     * Voting posts score as a form field.
     */
    @FormUrlEncoded
    @POST("salons/{salonUuid}/discussions/{discussionUuid}/votes/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> postUrlSalonVotes(@Path("salonUuid") String salonUuid,
                                             @Path("discussionUuid") String discussionUuid,
                                             @Field("score")String score);

    /**
     * Removal is a DELETE without a form body here, so score travels as a query parameter.
     */
    @DELETE("salons/{salonUuid}/discussions/{discussionUuid}/votes/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> deleteUrlSalonVotes(@Path("salonUuid") String salonUuid,
                                         @Path("discussionUuid") String discussionUuid,
                                         @Query("score")String score);

    /**
     * The discussion goes as a raw RequestBody, so the caller sets its media type.
     */
    @POST("salons/{salonUuid}/discussions/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<SingleDataDTO<SalonDiscussion>> postUrlSalonAddDiscussion(@Path("salonUuid") String salonUuid, @Body RequestBody body);

    /**
     * author/ returns paged Digests in ResultsPageableResponse, while paginated search wraps them
     * in MultiDataDTO.
     */
    @GET("author/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<ResultsPageableResponse<Digests>> getAuthorDigestsList(@QueryMap Map<String, String> options);

    @GET("paginated-search/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<MultiDataDTO<Digests>> getUrlSearch( @QueryMap() Map<String, String> fields);
    /**
     * The int values always appear, e.g. page 2 and size 20 give page=2&page_size=20; the next
     * method adds content_type to narrow the same list.
     */
    @GET("user/follows/")
    @Headers({"Domain-Name: API_DOMAIN_URL"})
    Observable<ResultsPageableResponse<FollowData>> getUserFollowList(@Query("language") String language,
                                                          @Query("page") int page,
                                                          @Query("page_size") int pageSize);

    @GET("user/follows/")
    @Headers({"Domain-Name: API_DOMAIN_URL"})
    Observable<ResultsPageableResponse<FollowData>> getUserFollowListByContentType(@Query("content_type") String contentType,
                                                                                   @Query("language") String language,
                                                              @Query("page") int page,
                                                              @Query("page_size") int pageSize);

    @GET("user/follows/articles/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<ResultsPageableResponse<Digests>> getUserFollowDigestsList(@QueryMap() Map<String, String> fields);
    /**
     * This and the next method share a path and differ only in declared result type, so the query
     * map sent decides what the server returns.
     */
    @GET("user/favorites/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<FavouriteArticleDTO> getUrlUserFavorites( @QueryMap() Map<String, String> fields);
    @GET("user/favorites/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<FavouriteSalonDTO> getUrlUserSalonFavorites( @QueryMap() Map<String, String> fields);
    /**
     * A HEAD response has no body, so Retrofit requires Void here; the caller reads status and
     * headers from Response.
     */
    @HEAD("user/favorites/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<Response<Void>> issueGetUserFavoritesCount(@Query("language") String language, @Query("type") String type);

    /**
     * Article comments and their replies, then the salon counterparts below, all parse into
     * CommentDTO.
     */
    @GET("user/comments/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<CommentDTO> getUrlUserComment( @QueryMap() Map<String, String> fields);
    @GET("user/comments/responses/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<CommentDTO> getUrlUserCommentReply( @QueryMap() Map<String, String> fields);

    @GET("user/salon-comments/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<CommentDTO> getUrlUserSalonComment( @QueryMap() Map<String, String> fields);

    @GET("user/salon-comments/responses/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<CommentDTO> getUrlUserSalonCommentReply( @QueryMap() Map<String, String> fields);


    /**
     * The comment text goes as the form field content.
     */
    @POST("articles/{articleUuid}/comments/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    @FormUrlEncoded
    Observable<String> postUrlComment(@Path("articleUuid") String articleUuid,@Field("content") String contentStr);
    @GET("user/articles/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<SubscribeTopicModel> getUrlSubscibeTopicList( @QueryMap() Map<String, String> fields);
    /**
     * The new subscription set is sent as a raw body with PUT.
     */
    @PUT("user/channel/follows/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> updateSubscibeTopic(@Body RequestBody body);
    /**
     * Both passwords go as form fields in one POST.
     */
    @FormUrlEncoded
    @POST("auth/password/change/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlModifyPassword( @Field("old_password")String oldPassword,@Field("new_password") String newPassword);
    /**
     * user/profile/ is read here with GET, updated with a raw body by postEdmSubscribe and with a
     * nickname form field by issueChangeNickname.
     */
    @GET("user/profile/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> getUrlUserProfile();
    @Headers("Domain-Name: API_DOMAIN_URL")
    @POST("user/profile/")
    Observable<User> postEdmSubscribe(@Body RequestBody body);

    /**
     * Add, delete and bulk delete each post a field map to their own path.
     */
    @FormUrlEncoded
    @POST("favorite/add/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlFavouriteAdd( @FieldMap() Map<String, String> fields);
    @FormUrlEncoded
    @POST("favorite/delete/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlFavouriteDelete( @FieldMap() Map<String, String> fields);
    @FormUrlEncoded
    @POST("favorite/bulk/delete/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlFavouriteBulkDelete( @FieldMap() Map<String, String> fields);
    @FormUrlEncoded
    @POST("user/profile/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> issueChangeNickname(@Field("nickname") String nickname);
    /**
     * This path takes new_email with POST; the next method sends DELETE to it with no arguments.
     */
    @FormUrlEncoded
    @POST("user/email/change/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> issueChangeEmail(@Field("new_email")String email);
    @DELETE("user/email/change/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<User> issueCancelChangeEmail();

    /**
     * The boolean is written into the query as true or false.
     */
    @GET("header/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<BreakingNews> getBreakingNewInfo(@Query("language") String language, @Query("only_breaking_news") boolean onlyBreakingNews);

    /**
     * Register and revoke post field maps to separate paths.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: API_DOMAIN_URL")
    @POST("push/register/")
    Observable<String> getUrlPushRegister(@FieldMap() Map<String, String> fields);
    @FormUrlEncoded
    @Headers("Domain-Name: API_DOMAIN_URL")
    @POST("push/revoke/")
    Observable<String> getUrlPushRevoke(@FieldMap() Map<String, String> fields);

    /**
     * Account-level preferences have no path key; device preferences are keyed by device_id plus
     * the app query.
     */
    @GET("push/preference")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<PushPreference> getUrlUserPushInfo();

    @GET("device/{device_id}/preference")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<PushPreference> getUrlDevicePushInfo(@Path("device_id") String device_id, @Query("app") String app);

    @FormUrlEncoded
    @POST("push/preference")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> updateUserPushInfo(@Field("type") String type, @Field("value") String value);

    /**
     * device_id fills the path while type, value and app go in the form body.
     */
    @FormUrlEncoded
    @POST("device/{device_id}/preference")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> updateDevicePushInfo(@Path("device_id") String device_id, @Field("type") String type,
                                                @Field("value") String value, @Field("app") String app);

    /**
     * The request Cache-Control lets a cache set up on the client answer with a stored response up
     * to 1800 seconds, 30 minutes, old.
     */
    @GET("invite/token/")
    @Headers({"Domain-Name: API_DOMAIN_URL", "Cache-Control: public, max-age=1800"})
    Observable<InviteResponse> getUrlInviteToken();

    @GET("ad/app")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<AppAdsConfig> getAppAds();

    @GET("invite/article/invite_token/image_url")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<InviteToken> getArticleInviteWaterImage(@Query("slug") String slug);

    /**
     * Posts a raw body and yields an InviteToken, like the image lookup above that sends only
     * slug.
     */
    @POST("invite/article/invite_token")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<InviteToken> getArticleInviteToken(@Body RequestBody body);

    /**
     * Paged notification list, with paging and filters from the map.
     */
    @GET("notification/list/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<MultiDataDTO<NotificationItem>> getUrlNotificationList(@QueryMap Map<String, String> fields);

    /**
     * Reading a notification is a GET on its id path; deleting is a DELETE on the same path.
     */
    @GET("notification/{notification_id}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlNotificationRead(@Path("notification_id") String notificationId);

    @GET("notification/mark_all_as_read/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlNotificationMarkAsread();

    /**
     * Unfiltered count; getTrackingUnreadCount hits the same path with a verb, and a null verb
     * drops that parameter, giving the same request as this one.
     */
    @GET("notification/unread_count/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<UnreadNotification> getUrlNotificationUnreadCount();

    @DELETE("notification/{notificationId}/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> getUrlNotificationDelete(@Path("notificationId") String notification_id);

    /**
     * 按 verb 统计未读通知数
     */
    @GET("notification/unread_count/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<UnreadNotification> getTrackingUnreadCount(@Query("verb") String verb);

    /**
     * 将指定 verb 的通知标记为已读
     */
    @GET("notification/read/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<APIResponse> markAllTrackingRead(@Query("verb") String verb);

    @GET("user/homepage/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<HomepageDTO> getUserHomepageArticles(@QueryMap() Map<String, String> fields);

    /**
     * Takes no arguments and yields the response body as a String.
     */
    @GET("access/check/")
    @Headers("Domain-Name: API_DOMAIN_URL")
    Observable<String> issueAccessCheck();
}
