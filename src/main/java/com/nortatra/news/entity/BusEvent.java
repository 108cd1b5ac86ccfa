/*
 * Groups small event message classes as static nested types of one holder class, so a receiver can
 * pick an event by its nested type alone. Each payload class holds at most two values, set through
 * its constructors and, for several, through setters or public fields after creation. Empty marker
 * classes carry no data; only their type signals the event. Classes with several constructors fill
 * only the fields their chosen constructor sets, leaving the rest at their Java defaults.
 */
package com.nortatra.news.entity;

import android.content.Intent;

import com.nortatra.news.ui.signIn.SignInType;

public class BusEvent {

    /**
     * Carries either a text message or a Channels object: each one-argument constructor fills only
     * its own field, so the other getter returns null, and the no-argument form leaves both null.
     */
    public static class ChannelsChange {
        private String msg;
        private Channels channels;

        public ChannelsChange() {

        }

        public ChannelsChange(String msg) {
            this.msg = msg;
        }

        public ChannelsChange(Channels channels) {
            this.channels = channels;
        }

        public String getMsg() {
            return msg;
        }

        public Channels getChannels() {
            return channels;
        }
    }

    /**
     * A no-argument instance reports isCopy() as false, the boolean default.
     */
    public static class CopyTouch {
        private boolean isCopy;

        public CopyTouch() {
        }

        public CopyTouch(boolean isCopy) {
            this.isCopy = isCopy;
        }

        public boolean isCopy() {
            return isCopy;
        }
    }

    /**
     * The two-argument constructor sets both fields; the no-argument one leaves msg null and
     * isFavourite false.
     */
    public static class FavouriteStateChange {
        private String msg;
        private boolean isFavourite;

        public FavouriteStateChange() {

        }

        public FavouriteStateChange(String msg, boolean favourite) {
            this.msg = msg;
            isFavourite = favourite;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isFavourite() {
            return isFavourite;
        }
    }

    public static class FontSizeChange {
        private String msg;

        public FontSizeChange() {

        }

        public FontSizeChange(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * The user can be replaced through setUser after construction, so any holder of the same event
     * object sees the change.
     */
    public static class UserinfoChange {
        private User user;

        public UserinfoChange(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * Wraps the SalonDiscussion the long-click refers to; the setter lets the same instance be
     * reused with another discussion.
     */
    public static class LongClickUserEvent {
        private SalonDiscussion salonDiscussion;

        public LongClickUserEvent(SalonDiscussion salonDiscussion) {
            this.salonDiscussion = salonDiscussion;
        }

        public SalonDiscussion getSalonDiscussion() {
            return salonDiscussion;
        }

        public void setSalonDiscussion(SalonDiscussion salonDiscussion) {
            this.salonDiscussion = salonDiscussion;
        }
    }

    /**
     * Carries a prepared Intent, so a receiver holding an Android Context can pass it to
     * startActivity.
     */
    public static class OpenSalonSysExplanationEvent {

        private Intent intent;

        public OpenSalonSysExplanationEvent(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }
    }

    /**
     * Same shape as OpenSalonSysExplanationEvent: an Intent built by the sender and handed on
     * unchanged.
     */
    public static class OpenSalonDiscussionEvent {
        private Intent intent;

        public OpenSalonDiscussionEvent(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }
    }

    /**
     * The only constructor assigns articlePosition, so a new event holds whatever index was
     * passed; the -1 initializer is replaced during construction.
     */
    public static class ArticleChange {
        private int articlePosition = -1;

        public ArticleChange(int mStartIndex) {
            this.articlePosition = mStartIndex;
        }

        public int getArticlePosition() {
            return articlePosition;
        }

        public void setArticlePosition(int articlePosition) {
            this.articlePosition = articlePosition;
        }
    }

    public static class SalonDiscussionChangeEvent {

        private SalonDiscussion salonDiscussion;

        public SalonDiscussionChangeEvent(SalonDiscussion salonDiscussion) {
            this.salonDiscussion = salonDiscussion;
        }

        public SalonDiscussion getSalonDiscussion() {
            return salonDiscussion;
        }

        public void setSalonDiscussion(SalonDiscussion salonDiscussion) {
            this.salonDiscussion = salonDiscussion;
        }
    }

    /**
     * Identifies the target channel by its uuid string rather than by a Channels object.
     */
    public static class OpenChannelEvent {

        private String channelUuid;

        public OpenChannelEvent(String channelUuid) {
            this.channelUuid = channelUuid;
        }

        public String getChannelUuid() {
            return channelUuid;
        }

        public void setChannelUuid(String channelUuid) {
            this.channelUuid = channelUuid;
        }
    }

    /**
     * Marker events from here on hold no fields, so posting a new instance is the whole message.
     */
    public static class UpdateUnreadNotificationDotEvent{}

    public static class LanguageChangeInArticlesEvent{}

    public static class LanguageChangeInSettingsEvent{}

    /**
     * success records the outcome of posting a comment as a boolean flag.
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

    public static class DrawerOpenEvent{}

    public static class DrawerCloseEvent {}

    static public class RefreshPaidSubscribe{}

    static public class ShowLoadingDialogEvent{}

    /**
     * Exactly one of the two fields is filled: the int constructor leaves errorMsg null, and the
     * String constructor leaves errorMsgId at 0. A receiver can check errorMsg for null to tell
     * which form was used.
     */
    public static class ShowToastEvent{
        public ShowToastEvent(int errorMsgId) {
            this.errorMsgId = errorMsgId;
        }

        public ShowToastEvent(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public int errorMsgId;
        public String errorMsg;
    }

    /**
     * articleCount is a public field, readable and writable without accessors.
     */
    static public class RefreshFavouriteEvent{
        public RefreshFavouriteEvent(int articleCount) {
            this.articleCount = articleCount;
        }

        public int articleCount;
    }

    static public class RefreshOrLoadmoreSalonEvent{}

    /**
     * showNav is passed as a boolean and kept in a public field.
     */
    static public class ChannelNavChangeEvent{
        public ChannelNavChangeEvent(boolean showNav){
            this.showNav = showNav;
        }
        public boolean showNav;
    }

    /**
     * platform is a free-form String; no set of accepted values is enforced here.
     */
    static public class SelectSharePlatform {
        public SelectSharePlatform(String platform) {
            this.platform = platform;
        }

        public String platform;
    }

    static public class ForceUserLogout{}

    static public class FastScrollToArticleTopEvent{}

    static public class PaidArticleEvent{}

    static public class HideLastReadArticleNoticeEvent{}

    static public class UpdateUserProfileEvent{}

    static public class RefreshArticleDetailEvent{}

    static public class RefreshSalonDetailEvent{}

    /**
     * back is the boolean passed at construction, kept in a public field.
     */
    static public class NavigateBackOrDismissEvent{
        public boolean back;

        public NavigateBackOrDismissEvent(boolean back) {
            this.back = back;
        }
    };

    /**
     * Carries a SignInType value for the receiver to choose a sign-in fragment.
     */
    static public class SelectFragmentType{
        public SignInType signInType;

        public SelectFragmentType(SignInType signInType) {
            this.signInType = signInType;
        }
    };

    static public class  CloseWebViewPageEvent{};

    /**
     * pdfLink is stored exactly as given, with no validation or null check.
     */
    static public class ShouldLoadPDFEvent{
        public String pdfLink;

        public ShouldLoadPDFEvent(String pdfLink){
            this.pdfLink = pdfLink;
        }
    }
}
