/*
 * Gives EventBus a prebuilt, class-keyed table of subscriber methods, so it can find handlers
 * without scanning classes by reflection. The static block runs once when the class loads. It
 * wraps each subscriber class, its handler method names, event types and optional thread modes in
 * a SimpleSubscriberInfo and stores it through putIndex. EventBus then calls getSubscriberInfo
 * with a concrete class and gets that class's entry, or null if it has none. After the static
 * block finishes, the map is only read. The method names here must match real handler methods on
 * those classes, because EventBus finds them by name.
 */
package com.nortatra.news.android;

import com.nortatra.news.entity.TrackingEvent;
import com.nortatra.news.event.BusEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus asks this index, one class at a time, for each class that registers. It walks up the
 * class hierarchy because every entry passes true as the second SimpleSubscriberInfo argument,
 * which tells EventBus to check superclasses as well.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. Lookups never match a subclass or an interface, so each
     * class in a hierarchy needs its own entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled in place by the putIndex calls below. A plain HashMap will do because nothing
        // writes to it after class initialisation.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Entries that give no ThreadMode use EventBus's default POSTING mode, which runs the
        // handler on the posting thread. Those marked MAIN are delivered on the Android main
        // thread, so handlers that touch views belong there.
        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.MaterialMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenChannelEvent", BusEvent.OpenChannelEvent.class),
            new SubscriberMethodInfo("onOpenTrackingTabEvent", BusEvent.OpenTrackingTabEvent.class),
            new SubscriberMethodInfo("onAppComeToForeground", BusEvent.AppComeToForeground.class),
            new SubscriberMethodInfo("onNewNotificationEvent", BusEvent.UpdateUnreadNotificationDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateTrackingUnreadEvent", BusEvent.UpdateTrackingUnreadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.web.BaseWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissWebviewPageEvent", BusEvent.CloseWebViewPageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.user_center.MineTrackingChannelTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshChannelTrackingStateEvent", BusEvent.RefreshChannelTrackingStateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.article.ArticleContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFavouriteStateChangeEvent", BusEvent.FavouriteStateChange.class),
            new SubscriberMethodInfo("onUpdateUserProfileEvent", BusEvent.RefreshArticleDetailEvent.class),
            new SubscriberMethodInfo("onArticleCommentDeleteEvent", BusEvent.ArticleCommentDeleteEvent.class),
            new SubscriberMethodInfo("onRefreshPaidSubscribeEvent", BusEvent.RefreshIfMemberUserEvent.class),
            new SubscriberMethodInfo("onArticleVIPViewedEvent", BusEvent.PaidArticleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshAuthorTrackingStateEvent", BusEvent.RefreshAuthorTrackingStateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.userCenter.Favourite_SalonFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onArticleChangeEvent", BusEvent.ArticleChange.class),
        }));

        // A base-class entry. Because superclass checking is on, subclasses that register still
        // have this onEvent handler found, even though they have no entry of their own.
        putIndex(new SimpleSubscriberInfo(com.nortatra.news.arms.IBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BusEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.mall.BeldarixMallWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNavigateBackOrDismissEvent", BusEvent.NavigateBackOrDismissEvent.class),
            new SubscriberMethodInfo("onShouldLoadPDFEvent", BusEvent.ShouldLoadPDFEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectFragmentTypeEvent", BusEvent.SelectFragmentType.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.tracking.HomeTrackingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthorizationChangeEvent", BusEvent.AuthorizationChangeEvent.class),
            new SubscriberMethodInfo("onRefreshTrackingHomeEvent", TrackingEvent.RefreshTrackingHomeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.article.RelatedArticleListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshChannelTrackingStateEvent", BusEvent.RefreshChannelTrackingStateEvent.class),
        }));

        // The shared activity base holds the app-wide handlers, such as toasts, loading dialogs,
        // forced logout and the device limit. Subclasses reach them through the superclass walk,
        // not through entries of their own. Every handler here except onUpdateUserProfileEvent and
        // listenUserInfoChangeEvent is pinned to MAIN, because they show UI.
        putIndex(new SimpleSubscriberInfo(com.nortatra.news.arms.IBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserProfileEvent", BusEvent.UpdateUserProfileEvent.class),
            new SubscriberMethodInfo("onShowLoadingDialogEvent", BusEvent.ShowLoadingDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowToastEvent", BusEvent.ShowToastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMaxDeviceLimitEvent", BusEvent.MaxDeviceLimitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onForceUserLogout", BusEvent.ForceUserLogout.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("listenUserInfoChangeEvent", BusEvent.UserinfoChange.class),
            new SubscriberMethodInfo("onTestFCMPushEvent", BusEvent.TestFCMPushEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.tracking.TrackingChooseChannelPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthorizationChangeEvent", BusEvent.AuthorizationChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.article.PageableArticleTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoadHomepageDataEvent", BusEvent.LoadHomepageDataEvent.class),
            new SubscriberMethodInfo("onAuthorizationChangeEvent", BusEvent.AuthorizationChangeEvent.class),
            new SubscriberMethodInfo("onRefreshHomepageArticleFeedEvent", BusEvent.RefreshHomepageArticleFeedEvent.class),
            new SubscriberMethodInfo("onRefreshChannelTrackingStateEvent", BusEvent.RefreshChannelTrackingStateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.user_center.MineTrackingAuthorTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshAuthorTrackingStateEvent", BusEvent.RefreshAuthorTrackingStateEvent.class),
        }));

        // Another base-class onEvent entry. SalonDiscussionPagerItem below has its own entry for
        // its own handlers, and the superclass walk reaches this entry for the inherited one.
        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.widget.salon.BaseSalonDiscussionPagerItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BusEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.widget.salon.SalonDiscussionPagerItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSalonDiscussionChangeEvent", BusEvent.SalonDiscussionChangeEvent.class),
            new SubscriberMethodInfo("onSalonDiscussionDeleteEvent", BusEvent.SalonDiscussionDeleteEvent.class),
        }));

        // The same UpdateUnreadNotificationDotEvent is also handled in MaterialMainActivity. There
        // it runs on MAIN, but here it runs on the posting thread, so this handler may run off the
        // UI thread.
        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.userCenter.UserCenterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserinfoChangeEvent", BusEvent.UserinfoChange.class),
            new SubscriberMethodInfo("onNewNotificationEvent", BusEvent.UpdateUnreadNotificationDotEvent.class),
            new SubscriberMethodInfo("onRefreshFavouriteEvent", BusEvent.RefreshFavouriteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.salon.SalonDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserProfileEvent", BusEvent.RefreshSalonDetailEvent.class),
            new SubscriberMethodInfo("onFavouriteStateChangeEvent", BusEvent.FavouriteStateChange.class),
            new SubscriberMethodInfo("onRefreshOrLoadmoreSalonEvent", BusEvent.RefreshOrLoadmoreSalonEvent.class),
            new SubscriberMethodInfo("onFontSizeChangeEvent", BusEvent.FontSizeChange.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.web.WebBrowserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNavigateBackOrDismissEvent", BusEvent.NavigateBackOrDismissEvent.class),
            new SubscriberMethodInfo("onShouldLoadPDFEvent", BusEvent.ShouldLoadPDFEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.article.CommentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentChangeEvent", BusEvent.PostCommentEvent.class),
        }));

        // Both this fragment and PageableArticleTabFragment subscribe to LoadHomepageDataEvent, so
        // one post reaches every registered instance of either class.
        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.article.HomepagArticleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoadHomepageDataEvent", BusEvent.LoadHomepageDataEvent.class),
            new SubscriberMethodInfo("onOpenChannelEvent", BusEvent.OpenChannelEvent.class),
            new SubscriberMethodInfo("onBottomBarHiddenEvent", BusEvent.BottomBarHiddenEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.article.ArticleContentFragmentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshAuthorTrackingStateEvent", BusEvent.RefreshAuthorTrackingStateEvent.class),
            new SubscriberMethodInfo("onRefreshChannelTrackingStateEvent", BusEvent.RefreshChannelTrackingStateEvent.class),
            new SubscriberMethodInfo("onFontSizeChangeEvent", BusEvent.FontSizeChange.class),
            new SubscriberMethodInfo("onCommentChangeEvent", BusEvent.PostCommentEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortatra.news.ui.userCenter.Favourite_ArticleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onArticleChangeEvent", BusEvent.ArticleChange.class),
        }));

    }

    /**
     * Keys each entry by the class the info reports. A second call for the same class would
     * replace the first one silently, so each class appears once in the static block.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * This is the lookup EventBus calls while registering a subscriber, and again for each
     * superclass it walks. For example, a subclass of IBaseActivity gets null for its own class
     * and then the IBaseActivity entry one step up.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map result unchanged, so the method gives back the stored entry
        // or null. Null tells EventBus this index holds nothing for that class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
