/*
 * Declares the Retrofit endpoints the news app calls, one HTTP request per method. Every method
 * returns an RxJava Observable that sends its request when subscribed, except the last login
 * overload, which returns a Call. Paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates the implementation. @Path values are substituted into the URL,
 * @Query and @QueryMap entries become query parameters, and @Field and @FieldMap entries form a
 * form-encoded body, which is why those methods also carry @FormUrlEncoded.
 */
package com.nortatra.news.api;

import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.dto.FavouriteArticleDTO;
import com.nortatra.news.dto.FavouriteSalonDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.dto.SalonListDataDTO;
import com.nortatra.news.dto.SingleDataDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.Homepage;
import com.nortatra.news.entity.InviteResponse;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.Notification;
import com.nortatra.news.entity.PushPreference;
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

/**
 * Retrofit builds the implementation at runtime from these annotations, so the overloads named
 * getUrlAuthLogin can coexist because each has its own verb, parameters and return type.
 */
public interface ContentService {
    /**
     * Reads the same device preference resource that updateDevicePushInfo posts to; the device id
     * fills the path and app is sent in the query string.
     */
    @GET("device/{device_id}/preference")
    Observable<PushPreference> getUrlDevicePushInfo(@Path("device_id") String deviceId, @Query("app") String app);

    /**
     * Sends one type/value pair per call along with app, so changing several settings takes
     * several requests.
     */
    @FormUrlEncoded
    @POST("device/{device_id}/preference")
    Observable<String> updateDevicePushInfo(@Path("device_id") String deviceId, @Field("type") String type, @Field("value") String value, @Field("app") String app);

    /**
     * Every entry of params becomes a query parameter, so the caller's map decides which keys
     * identify the article.
     */
    @GET("article/detail/")
    Observable<Article> getUrlArticleDetail(@QueryMap Map<String, String> params);

    /************************* 认证注册相关  **************************/
    @GET("access/check/")
    Observable<String> issueAccessCheck();

    /**
     * The credentials travel as a form body built from params, and the reply is parsed as a User.
     */
    @FormUrlEncoded
    @POST("auth/login/")
    Observable<User> getUrlAuthLogin(@FieldMap Map<String, String> params);

    /**
     * Uses the same path as the form login but with PUT and no parameters, so it carries nothing
     * the caller supplies.
     */
    @PUT("auth/login/")
    Observable<User> getUrlAuthLogin();

    /**
     * Logout is a GET, so any data it needs is sent as query parameters taken from params.
     */
    @GET("auth/logout/")
    Observable<String> getUrlAuthLogout(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("auth/register/")
    Observable<User> getUrlAuthRegister(@FieldMap Map<String, String> params);

    /**
     * Only the email is sent, as a query parameter, and the reply is taken as a plain String.
     */
    @GET("auth/password/recover/")
    Observable<String> getUrlAuthReset(@Query("email") String email);

    /**
     * Both backend and uid are encoded into the path, so that pair selects the social link to
     * remove.
     */
    @DELETE("auth/social/{backend}/{uid}/")
    Observable<String> getUrlDeleteSocial(@Path("backend") String backend, @Path("uid") String uid);

    /**
     * sns fills the provider segment of the path while params form the body; the reply parses as a
     * User.
     */
    @FormUrlEncoded
    @POST("auth/social/{sns}/")
    Observable<User> getUrlSocialLogin(@FieldMap Map<String, String> params, @Path("sns") String sns);

    /************************* 频道相关  **************************/
    @GET("channel/detail/")
    Observable<Channels> getUrlChannel(@QueryMap Map<String, String> params);

    /**
     * Channel and tag article lists both parse into Homepage; only the path and the query map
     * differ.
     */
    @GET("channel/articles/")
    Observable<Homepage> getUrlChannelArticlesList(@QueryMap Map<String, String> params);

    @GET("tag/articles/")
    Observable<Homepage> getUrlTagArticlesList(@QueryMap Map<String, String> params);

    /**
     * Only language is sent, and the reply is parsed straight into a List rather than a wrapper
     * DTO.
     */
    @GET("channel/list/")
    Observable<List<NavChannel>> getUrlChannelList(@Query("language") String language);

    /**
     * The header value is 60 * 30 = 1800 seconds, so it tells an HTTP cache that a stored reply up
     * to 30 minutes old is acceptable for this request.
     */
    @Headers("Cache-Control:public, max-age=" + 60 * 30)
    @GET("invite/token/")
    Observable<InviteResponse> getUrlInviteToken();

    @GET("update/check/")
    Observable<CheckUpdate> getUrlUpdateCheck(@QueryMap Map<String, String> params);

    /************************* 评论相关  **************************/
    @GET("articles/{articleUuid}/paginated-comments/")
    Observable<CommentDTO> getUrlComment(@Path("articleUuid") String articleUuid, @QueryMap Map<String, String> params);

    /************************* 收藏相关  **************************/
    @FormUrlEncoded
    @POST("favorite/add/")
    Observable<String> getUrlFavouriteAdd(@FieldMap Map<String, String> params);

    /**
     * Removes several favourites in one POST; which ones depends only on the entries of params.
     */
    @FormUrlEncoded
    @POST("favorite/bulk/delete/")
    Observable<String> getUrlFavouriteBulkDelete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("favorite/delete/")
    Observable<String> getUrlFavouriteDelete(@FieldMap Map<String, String> params);

    /************************* 意见反馈  **************************/
    @FormUrlEncoded
    @POST("feedback/")
    Observable<String> getUrlFeedback(@FieldMap Map<String, String> params);

    /************************* 通知相关  **************************/
    @DELETE("notification/{notificationId}/")
    Observable<String> getUrlNotificationDelete(@Path("notificationId") String notificationId);

    /**
     * The list is wrapped in MultiDataDTO, and paging or filtering comes only from the caller's
     * params.
     */
    @GET("notification/list/")
    Observable<MultiDataDTO<Notification>> getUrlNotificationList(@QueryMap Map<String, String> params);

    @GET("notification/mark_all_as_read/")
    Observable<String> getUrlNotificationMarkAsread();

    /**
     * The path variable is named notification_id here but notificationId in the delete call; each
     * name only has to match its own template.
     */
    @GET("notification/{notification_id}/")
    Observable<String> getUrlNotificationRead(@Path("notification_id") String id);

    @GET("notification/unread_count/")
    Observable<UnreadNotification> getUrlNotificationUnreadCount();

    @GET("api/performances")
    Observable<String> getUrlPerformances();

    /************************* 消息推送相关  **************************/
    @FormUrlEncoded
    @POST("push/register/")
    Observable<String> getUrlPushRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("push/revoke/")
    Observable<String> getUrlPushRevoke(@FieldMap Map<String, String> params);

    /**
     * User-level counterpart of getUrlDevicePushInfo: it uses the same PushPreference type, but no
     * device id or app is sent.
     */
    @GET("push/preference")
    Observable<PushPreference> getUrlUserPushInfo();

    /**
     * Posts one type/value pair like updateDevicePushInfo, but without a device id or app.
     */
    @FormUrlEncoded
    @POST("push/preference")
    Observable<String> updateUserPushInfo(@Field("type") String type, @Field("value") String value);

    /************************* 用户相关  **************************/
    @GET("user/articles/")
    Observable<SubscribeTopicModel> getUrlSubscibeTopicList(@QueryMap Map<String, String> params);

    /**
     * Takes a prebuilt RequestBody, so the caller chooses both the content and its media type, and
     * no converter runs on it.
     */
    @PUT("user/channel/follows/")
    Observable<String> updateSubscibeTopic(@Body RequestBody body);

    /**
     * A HEAD reply has no body, so the caller only gets the status and headers held in
     * Response<Void>.
     */
    @HEAD("user/favorites/")
    Observable<Response<Void>> issueGetUserFavoritesCount(@Query("language") String language, @Query("type") String type);

    @GET("user/favorites/")
    Observable<FavouriteArticleDTO> getUrlUserFavorites(@QueryMap Map<String, String> params);

    @GET("user/homepage/")
    Observable<String> getUrlUserHomepage(@QueryMap Map<String, String> params);

    @GET("user/profile/")
    Observable<User> getUrlUserProfile();

    @FormUrlEncoded
    @POST("user/profile/")
    Observable<User> issueChangeNickname(@Field("nickname") String nickname);

    /**
     * The user's comments and the replies to them (next method) share CommentDTO with the article
     * comment list.
     */
    @GET("user/comments/")
    Observable<CommentDTO> getUrlUserComment(@QueryMap Map<String, String> params);

    @GET("user/comments/responses/")
    Observable<CommentDTO> getUrlUserCommentReply(@QueryMap Map<String, String> params);

    /**
     * 搜索部分
     */
    @GET("paginated-search/")
    Observable<MultiDataDTO<Digests>> getUrlSearch(@QueryMap Map<String, String> params);

    /**
     * The comment text is the only form field; the article is chosen by the uuid in the path.
     */
    @FormUrlEncoded
    @POST("articles/{articleUuid}/comments/")
    Observable<String> postUrlComment(@Path("articleUuid") String articleUuid, @Field("content") String content);


    /************************* 云策划  **************************/


    @GET("salons/{salonKey}/")
    Observable<SingleDataDTO<Salon>> getUrlSalonDetailByUuidOrSlug(@Path("salonKey") String articleUuid, @Query("language") String language);

    @POST("salons/{salonUuid}/discussions/")
    Observable<SingleDataDTO<SalonDiscussion>> postUrlSalonAddDiscussion(@Path("salonUuid") String articleUuid, @Body Map<String, String> body);

    /**
     * Adding a vote sends the score as a form field.
     */
    @FormUrlEncoded
    @POST("salons/{salonUuid}/discussions/{discussionUuid}/votes/")
    Observable<String> postUrlSalonVotes(@Path("salonUuid") String articleUuid, @Path("discussionUuid") String discussionUuid, @Field("score") String score);

    /**
     * Retrofit allows form fields only on methods with a body, and DELETE has none here, so the
     * score travels as a query parameter.
     */
    @DELETE("salons/{salonUuid}/discussions/{discussionUuid}/votes/")
    Observable<String> deleteUrlSalonVotes(@Path("salonUuid") String articleUuid, @Path("discussionUuid") String discussionUuid, @Query("score") String score);

    @GET("salons/{salonUuid}/discussions/")
    Observable<MultiDataDTO<SalonDiscussion>> getUrlSalonDiscussionList(@Path("salonUuid") String articleUuid, @QueryMap Map<String, String> params);

    /**
     * Lists entries under one discussion by adding its uuid after discussions/, with paging or
     * filters taken from params.
     */
    @GET("salons/{salonUuid}/discussions/{discussionUuid}/")
    Observable<MultiDataDTO<SalonDiscussion>> getUrlSalonSecondDiscussionList(@Path("salonUuid") String articleUuid, @Path("discussionUuid") String discussionUuid, @QueryMap Map<String, String> params);

    @GET("salons/{salonUuid}/discussion/{level_1_comment_uuid}")
    Observable<SingleDataDTO<SalonDiscussion>> getUrlSingleSalonDiscussionList(@Path("salonUuid") String articleUuid, @Path("level_1_comment_uuid") String level_1_comment_uuid, @Query("language") String language);

    @GET
    Observable<MultiDataDTO<SalonDiscussion>> getSalonSecondDiscussionsByUrl(@Url String articleUuid, @Query("language") String language);

    @GET("salons/")
    Observable<SalonListDataDTO> getUrlSalonList(@QueryMap Map<String, String> params);

    /**
     * Shares its path with getUrlUserFavorites and issueGetUserFavoritesCount; here the reply is
     * parsed as FavouriteSalonDTO instead of FavouriteArticleDTO.
     */
    @GET("user/favorites/")
    Observable<FavouriteSalonDTO> getUrlUserSalonFavorites(@QueryMap Map<String, String> params);

    @GET("user/salon-comments/")
    Observable<CommentDTO> getUrlUserSalonComment(@QueryMap Map<String, String> params);

    @GET("user/salon-comments/responses/")
    Observable<CommentDTO> getUrlUserSalonCommentReply(@QueryMap Map<String, String> params);

    /**
     * Sends a DELETE to the same path that issueChangeEmail posts to; both replies parse as User.
     */
    @DELETE("user/email/change/")
    Observable<User> issueCancelChangeEmail();

    @FormUrlEncoded
    @POST("user/email/change/")
    Observable<User> issueChangeEmail(@Field("new_email") String email);

    /**
     * The old and new passwords are sent together in one form body.
     */
    @FormUrlEncoded
    @POST("auth/password/change/")
    Observable<String> getUrlModifyPassword(@Field("old_password") String old, @Field("new_password") String pass);

    /**
     * Returns a Call instead of an Observable, so the caller runs it with execute or enqueue. It
     * posts to the same auth/login/ path as the map-based overload, with only email and password
     * fields.
     */
    @FormUrlEncoded
    @POST("auth/login/")
    Call<User> getUrlAuthLogin(@Field("email") String email, @Field("password") String pass);
}
