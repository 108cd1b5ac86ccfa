/*
 * Collects the message types posted on the app's EventBus. Each static nested class is one event,
 * and subscribers choose what to handle by the event's class. Classes with no fields only signal
 * that something happened. The others carry the data a subscriber needs, either in public fields
 * set by a constructor or in private fields behind getters and setters.
 */
package com.nortatra.news.event;

import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.entity.User;
import com.nortatra.news.ui.signIn.SignInType;

public class BusEvent {

    public static class LoadHomepageDataEvent {
    }

    public static class TestFCMPushEvent {

        public String content;

        public TestFCMPushEvent(String content) {
            this.content = content;
        }
    }

    /**
     * Pairs an author slug with the tracking flag that subscribers should apply to it. The channel
     * event below follows the same shape.
     */
    public static class RefreshAuthorTrackingStateEvent {

        public String author_slug;
        public boolean tracking;

        public RefreshAuthorTrackingStateEvent(String author_slug, boolean tracking) {
            this.author_slug = author_slug;
            this.tracking = tracking;
        }
    }

    public static class RefreshChannelTrackingStateEvent {

        public String channel_slug;
        public boolean tracking;

        public RefreshChannelTrackingStateEvent(String channel_slug, boolean tracking) {
            this.channel_slug = channel_slug;
            this.tracking = tracking;
        }
    }

    public static class RefreshSalonDetailEvent {
    }

    public static class RefreshArticleDetailEvent {
    }

    public static class ShouldLoadPDFEvent {

        public String pdfLink;

        public ShouldLoadPDFEvent(String pdfLink) {
            this.pdfLink = pdfLink;
        }
    }

    public static class CloseWebViewPageEvent {
    }

    /**
     * Carries only a SignInType, stored as given, including null.
     */
    public static class SelectFragmentType {

        public SignInType signInType;

        public SelectFragmentType(SignInType signInType) {
            this.signInType = signInType;
        }
    }

    public static class UpdateUserProfileEvent {
    }

    public static class NavigateBackOrDismissEvent {

        public boolean back;

        public NavigateBackOrDismissEvent(boolean back) {
            this.back = back;
        }
    }

    public static class PaidArticleEvent {
    }

    public static class ForceUserLogout {
    }

    public static class FastScrollToArticleTopEvent {
    }

    public static class HideLastReadArticleNoticeEvent {
    }

    public static class DrawerCloseEvent {
    }

    public static class RefreshIfMemberUserEvent {

    }

    public static class MaxDeviceLimitEvent {

    }

    public static class RefreshOrLoadmoreSalonEvent {

    }

    /**
     * Carries the article count with the event, so subscribers get the number together with the
     * signal.
     */
    public static class RefreshFavouriteEvent {

        public int articleCount;

        public RefreshFavouriteEvent(int articleCount) {
            this.articleCount = articleCount;
        }
    }

    public static class LanguageChangeInSettingsEvent {

    }

    /**
     * The outcome can be changed through setSuccess even after the event is built, so an instance
     * is mutable once posted.
     */
    public static class PostCommentEvent {

        private boolean success;

        public PostCommentEvent(boolean success) {
            this.success = success;

        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * Each constructor sets only one field, and the other keeps its default. For example, new
     * ShowToastEvent("x") leaves errorMsgId at 0, while new ShowToastEvent(5) leaves errorMsg
     * null. Subscribers must check which field was filled.
     */
    public static class ShowToastEvent {

        public int errorMsgId;
        public String errorMsg;

        public ShowToastEvent(int errorMsgId) {
            this.errorMsgId = errorMsgId;
        }

        public ShowToastEvent(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    public static class ShowLoadingDialogEvent {

    }

    public static class ChannelNavChangeEvent {

        public boolean showNav;

        public ChannelNavChangeEvent(boolean showNav) {
            this.showNav = showNav;
        }
    }

    /**
     * The position is stored without range checks, so a negative value passes through unchanged.
     */
    public static class ArticleChange {
        private int articlePosition;

        public ArticleChange(int articlePosition) {

            this.articlePosition = articlePosition;

        }

        public int getArticlePosition() {
            return articlePosition;
        }

        public void setArticlePosition(int articlePosition) {
            this.articlePosition = articlePosition;
        }

    }

    /**
     * The no-argument constructor leaves msg null and isFavourite false. A subscriber cannot tell
     * that apart from new FavouriteStateChange(null, false).
     */
    public static class FavouriteStateChange {
        private String msg;
        private boolean isFavourite;

        public String getMsg() {
            return msg;
        }

        public boolean isFavourite() {
            return isFavourite;
        }

        public FavouriteStateChange(String msg, boolean isFavourite) {
            this.msg = msg;
            this.isFavourite = isFavourite;
        }

        public FavouriteStateChange() {
        }
    }

    public static class FontSizeChange {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public FontSizeChange(String msg) {
            this.msg = msg;
        }

        /**
         * Leaves msg null, so subscribers that read getMsg must handle null.
         */
        public FontSizeChange() {
        }
    }

    /**
     * Holds the User reference that was passed in, so later changes to that User object are
     * visible through the event.
     */
    public static class UserinfoChange {
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public UserinfoChange(User user) {
            this.user = user;
        }

    }

    public static class CopyTouch {

        private boolean isCopy;

        public boolean isCopy() {
            return isCopy;
        }

        public CopyTouch(boolean isCopy) {
            this.isCopy = isCopy;
        }

        /**
         * Leaves isCopy false, the same as new CopyTouch(false).
         */
        public CopyTouch() {
        }
    }

    public static class RefreshHomepageArticleFeedEvent {

    }

    public static class AuthorizationChangeEvent {

    }


    /**
     * channelUuid can be replaced through the setter after construction.
     */
    public static class OpenChannelEvent {
        private String channelUuid;

        public String getChannelUuid() {
            return channelUuid;
        }

        public void setChannelUuid(String channelUuid) {
            this.channelUuid = channelUuid;
        }

        public OpenChannelEvent(String channelUuid) {
            this.channelUuid = channelUuid;
        }
    }

    public static class OpenTrackingTabEvent {

    }

    /**
     * Keeps the given SalonDiscussion reference, not a copy, and the setter can swap it.
     */
    public static class SalonDiscussionChangeEvent {

        private SalonDiscussion salonDiscussion;

        public SalonDiscussionChangeEvent (SalonDiscussion salonDiscussion) {
            this.salonDiscussion = salonDiscussion;
        }

        public SalonDiscussion getSalonDiscussion() {
            return salonDiscussion;
        }

        public void setSalonDiscussion(SalonDiscussion salonDiscussion) {
            this.salonDiscussion = salonDiscussion;
        }
    }
    public static class SalonDiscussionDeleteEvent {
        public String uuid;
        public SalonDiscussionDeleteEvent (String uuid) {
            this.uuid = uuid;
        }
    }
    /**
     * Carries both a comment id and a response id so subscribers can find the removed entry.
     * Neither id is checked for null.
     */
    public static class ArticleCommentDeleteEvent {
        public String commentUuid;
        public String responseUuid;
        public ArticleCommentDeleteEvent(String commentUuid, String responseUuid) {
            this.commentUuid = commentUuid;
            this.responseUuid = responseUuid;
        }

    }

    public static class UpdateUnreadNotificationDotEvent {
    }

    public static class UpdateTrackingUnreadEvent {
    }

    public static class AppComeToForeground {

    }

    /**
     * The single flag tells subscribers the bottom bar's new hidden state.
     */
    public static class BottomBarHiddenEvent {

        public boolean bottomBarHidden;

        public BottomBarHiddenEvent(boolean bottomBarHidden) {
            this.bottomBarHidden = bottomBarHidden;
        }
    }

}
