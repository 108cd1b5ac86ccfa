/*
 * Shows a paged, pull-to-refresh list of notifications fetched 25 at a time through
 * NotificationModule, and opens a different screen for a tapped item depending on its verb string.
 * initView builds the views and binds the adapter to the shared mNotificationItems list, and it
 * must run before initData and initListener, because both use the adapter and views it creates.
 * The page field and that list are shared by the pull handler and the network callbacks: a refresh
 * resets page to 1 and replaces the list, and a load-more increments page and appends. Each
 * network subscription is bound through RxLifecycleUtils to the ON_DESTROY event.
 */
package com.nortatra.news.ui.notification;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.entity.NotificationItem;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.NotificationModule;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.adapter.NotificationListAdapter;
import com.nortatra.news.ui.userCenter.FavouriteActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends BaseMVCActivity {

    private ImageView iv_nav_back;
    private PtrClassicFrameLayout ptr_notification;
    private RecyclerView rv_notification;

    private CommonEmptyView notificationEmptyView;

    private LinearLayoutManager layoutManager;
    private NotificationListAdapter adapter;

    /**
     * The one list handed to the adapter in initView. It is changed in place (clear, addAll, set,
     * remove) and never reassigned, so the adapter keeps reading the same instance and only needs
     * notify calls.
     */
    private List<NotificationItem> mNotificationItems = new ArrayList<>();

    /**
     * One-shot flag: the first successful fetch of any page sends mark-all-read, and later fetches
     * skip it.
     */
    private boolean shouldMarkAllRead = true;

    /**
     * 1-based page index. onLoadMoreBegin increments it before fetching, and dealError decrements
     * it when that fetch fails. For example, with page 2 loaded a load-more sets 3; if that fails,
     * page goes back to 2 and the next load-more asks for 3 again.
     */
    private int page = 1;

    /**
     * Fetches page `page` with a size of 25 and merges the result according to that value, so
     * callers set page before calling.
     */
    private void getNotifications() {
        NotificationModule.getNotificationList(page, 25).as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<MultiDataDTO<NotificationItem>>() {
            @Override
            public void success(MultiDataDTO<NotificationItem> data) {
                // Ends the pull header or footer animation before the payload is checked, so it
                // stops even when the result is empty.
                ptr_notification.refreshComplete();
                // Marking waits for a successful fetch. A failed first load leaves the flag set,
                // so the next success still sends mark-all-read.
                if (shouldMarkAllRead) {
                    shouldMarkAllRead = false;
                    markAllNotificationsRead();
                }

                // Page 1 means a refresh: old items are dropped before new ones are appended, so a
                // null or empty page 1 result leaves an empty list.
                if (page == 1) {
                    mNotificationItems.clear();
                    adapter.notifyDataSetChanged();
                }
                // Null data, null results or zero results add nothing, so for later pages the list
                // stays as it was.
                if (data != null && data.getResults() != null && data.getResults().size() > 0) {
                    mNotificationItems.addAll(data.getResults());
                    adapter.notifyDataSetChanged();
                }

                if (page == 1) {
                    if (!mNotificationItems.isEmpty()) {
                        // Only page 1 stores the first item's id through AppPreference; appended
                        // pages never change it.
                        AppPreference.saveLastNotificationUUID(mNotificationItems.get(0).getId());
                    }
                    // Emptiness is rechecked only on page 1, because appending a later page cannot
                    // make a non-empty list empty.
                    judgeHasFavourite();
                }
            }

            @Override
            public void dealError(FailureDTO failureDTO) {
                super.dealError(failureDTO);
                ptr_notification.refreshComplete();
                // When page 1 fails, the list keeps what it held and the empty view is synced to
                // it. A failed later page rolls page back so that page is requested again.
                if (page == 1) {
                    judgeHasFavourite();
                } else {
                    page -= 1;
                }
                ApiDataHelper.onlyRefreshWhenNoMorePage(failureDTO, ptr_notification);
            }
        });
    }

    /**
     * Shows the empty view when the list is empty and hides it otherwise.
     */
    private void judgeHasFavourite() {
        if (mNotificationItems.isEmpty()) {
            notificationEmptyView.setVisibility(View.VISIBLE);
        } else {
            notificationEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The success result is ignored, and on error the request is resubscribed through
     * RetryWithDelay with arguments 3 and 1000.
     */
    private void markAllNotificationsRead() {
        NotificationModule.markAllNotificationRead()
            .retryWhen(new RetryWithDelay(3, 1000))
            .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>() {
            @Override
            public void success(String data) {
            }
        });
    }

    /**
     * Local state changes only after the server confirms. The item is found again by equals() at
     * that moment instead of by a saved index, so a refresh in between cannot update the wrong
     * row. If the item is gone (position stays -1), nothing changes.
     */
    private void setNotificationRead(final NotificationItem notificationItem) {
        NotificationModule.setNotificationRead(notificationItem.getId())
            .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>() {
            @Override
            public void success(String data) {
                int position = -1;
                for (int i = 0; i < mNotificationItems.size(); i++) {
                    if (mNotificationItems.get(i).equals(notificationItem)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    // setUnread changes the same object, set() stores it back at the found index,
                    // and notifyItemChanged redraws only that row.
                    notificationItem.setUnread(false);
                    mNotificationItems.set(position, notificationItem);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Returns early for an index outside the list. The id is read when the call is made. On
     * success the row at the same index is removed and the empty view is rechecked; on failure a
     * toast is shown and the list is left unchanged.
     */
    private void deleteNotification(final int position) {
        if (position < 0 || position >= mNotificationItems.size()) return;
        NotificationModule.postDeleteNotification(mNotificationItems.get(position).getId())
            .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
            @Override
            public void success(String data) {
                mNotificationItems.remove(position);
                adapter.notifyItemRemoved(position);
                judgeHasFavourite();
            }

            @Override
            public void dealError(FailureDTO failureDTO) {
                super.dealError(failureDTO);
                ToastHelper.toastMessage(R.string.delete_notification_failure);
            }
        });
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("NOTIFICATIONS", null, null);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_notification_list, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        ptr_notification = (PtrClassicFrameLayout) findViewById(R.id.ptr_notification);
        rv_notification = (RecyclerView) findViewById(R.id.rv_notification);

        notificationEmptyView = (CommonEmptyView) findViewById(R.id.notificationEmptyView);
        notificationEmptyView.configure(R.drawable.ic_notification_empty, R.string.common_empty_content);

        // Vertical linear list. Because the adapter wraps mNotificationItems directly, later
        // changes to that list need only notify calls.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_notification.setLayoutManager(layoutManager);
        rv_notification.setItemAnimator(new DefaultItemAnimator());
        adapter = new NotificationListAdapter(this, mNotificationItems);
        rv_notification.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Passes the new_notification_id extra from the launching intent to the adapter;
        // getStringExtra gives null when the extra is absent.
        adapter.setNewNotificationId(getIntent().getStringExtra("new_notification_id"));
        // Nothing else in this class starts the first fetch. It relies on this delayed autoRefresh
        // reaching onRefreshBegin of the handler set in initListener, which sets page to 1 and
        // calls getNotifications.
        ptr_notification.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_notification.autoRefresh(false);
            }
        }, 300L);
        // The unread-dot flag is cleared as soon as the screen opens, before any fetch finishes,
        // and the bus event tells subscribers to redraw the dot.
        AppPreference.setShowUnreadNotificationDot(false);
        BusProvider.getInstance().post(new BusEvent.UpdateUnreadNotificationDotEvent());
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If MaterialMainActivity is in the activity tracker, back only finishes this
                // screen. Otherwise the main screen is started instead, and this activity is not
                // finished here.
                if (DFContextPotion.getActivityTracker().contains(MaterialMainActivity.class)) {
                    finish();
                } else {
                    startActivity(new Intent(NotificationListActivity.this, MaterialMainActivity.class));
                }
            }
        });

        ptr_notification.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The increment comes before the request; dealError undoes it if the request
                // fails.
                page += 1;
                getNotifications();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                GAHelper.trackUserAction("NOTIFICATION_LIST_PULL_TO_REFRESH", null, null, null);
                page = 1;
                // Every refresh sets Mode.BOTH, so both pull directions are enabled again whatever
                // mode the layout was left in while paging.
                ptr_notification.setMode(PtrFrameLayout.Mode.BOTH);
                getNotifications();
            }
        });

        adapter.setOnNotificationItemClickListener(new NotificationListAdapter.OnNotificationItemClickListener() {
            @Override
            public void onItemClick(NotificationItem notificationItem) {
                GAHelper.trackUserAction("TAP_NOTIFICATION_LIST_ITEM", null, null, notificationItem.getVerb());
                // Marking read runs asynchronously, and navigation below does not wait for it.
                if (notificationItem.isUnread()) {
                    setNotificationRead(notificationItem);
                }
                // Dispatch on the verb string. Each constant is the receiver of equals, so a null
                // or unknown verb matches no branch and the tap only does the tracking and read
                // steps above.
                if (NotificationModule.NotificationVerbType.NOTIFICATION_ANNOUNCEMENT_URL.getType().equals(notificationItem.getVerb()) ||
                    NotificationModule.NotificationVerbType.NOTIFICATION_MEMBERSHIP.getType().equals(notificationItem.getVerb())) {
                    toNotificationAnnouncementUrl(notificationItem);
                } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ANNOUNCEMENT_HTML.getType().equals(notificationItem.getVerb())) {
                    toNotificationAnnouncementHtml(notificationItem);
                } else if (NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_UPVOTE.getType().equals(notificationItem.getVerb()) ||
                    NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_DOWNVOTE.getType().equals(notificationItem.getVerb()) ||
                    NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_REPLY.getType().equals(notificationItem.getVerb())) {
                    toNotificationSalonComment(notificationItem);
                } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_COMMENT_UPVOTE.getType().equals(notificationItem.getVerb()) ||
                    NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_COMMENT_DOWNVOTE.getType().equals(notificationItem.getVerb())) {
                    toNotificationArticleComment(notificationItem);
                } else if (NotificationModule.NotificationVerbType.NOTIFICATION_SUBSCRIPTION.getType().equals(notificationItem.getVerb())) {
                    toNotificationSubscription();
                } else if (NotificationModule.NotificationVerbType.NOTIFICATION_FAVORITE.getType().equals(notificationItem.getVerb())) {
                    toNotificationFavorite();
                } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_PUBLISH.getType().equals(notificationItem.getVerb())) {
                    toNotificationTrackingArticle(notificationItem);
                }
            }

            @Override
            public void onItemLongClick(final int position, NotificationItem notificationItem) {
                GAHelper.trackUserAction("DELETE_NOTIFICATION_LIST_ITEM", null, null, notificationItem.getVerb());
                // Deletion needs confirmation: Yes calls deleteNotification with the long-pressed
                // position, and the neutral No button only dismisses the dialog.
                new AlertDialog.Builder(NotificationListActivity.this).setMessage(R.string.cancel_delete_notification).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteNotification(position);
                    }
                }).setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    private void toNotificationSubscription() {
    }

    private void toNotificationFavorite() {
        Intent favouriteIntent = new Intent(this, FavouriteActivity.class);
        startActivity(favouriteIntent);
    }

    private void toNotificationTrackingArticle(NotificationItem notificationItem) {
        // Returns silently when the item has no data or the url is null or empty.
        if (notificationItem.getData() == null) return;
        String urlString = notificationItem.getData().getUrl();
        if (TextUtils.isEmpty(urlString)) return;

        if (urlString.startsWith("/article")) {
            String url = "internalinitiumnews:/" + urlString;
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage(getPackageName());
                startActivity(intent);
            } catch (Exception e) {
                // do nothing
            }
        } else if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
            // Absolute http or https URLs open in WebBrowserActivity with fromAd set to false. A
            // url matching neither prefix does nothing.
            Intent consumerStoryIntent = new Intent(this, WebBrowserActivity.class);
            consumerStoryIntent.putExtra("url", urlString);
            consumerStoryIntent.putExtra("fromAd", false);
            startActivity(consumerStoryIntent);
        }
    }

    private void toNotificationArticleComment(final NotificationItem notificationItem) {
        if (notificationItem.getData() == null) return;
    }

    private void toNotificationSalonComment(NotificationItem notificationItem) {
        // The data object is required because the comment and salon ids read below come from it.
        if (notificationItem.getData() == null) return;

        Intent notificationDetailIntent = new Intent(NotificationListActivity.this, NotificationDetailActivity.class);
        notificationDetailIntent.putExtra("type", notificationItem.getVerb());
        notificationDetailIntent.putExtra("description", notificationItem.getDescription());
        notificationDetailIntent.putExtra("comment_uuid", notificationItem.getData().getComment_uuid());
        notificationDetailIntent.putExtra("salon_uuid", notificationItem.getData().getSalon_uuid());
        // highlight_children is added only when the list is non-null and non-empty, so the detail
        // screen sees the extra missing rather than empty.
        if (notificationItem.getData().getHighlight_children() != null &&
            notificationItem.getData().getHighlight_children().size() > 0) {
            notificationDetailIntent.putStringArrayListExtra("highlight_children", notificationItem.getData().getHighlight_children());
        }
        startActivity(notificationDetailIntent);
    }

    /**
     * Routes the same way as toNotificationTrackingArticle: /article paths become the internal
     * VIEW intent, http(s) URLs go to WebBrowserActivity, and anything else does nothing.
     */
    private void toNotificationAnnouncementUrl(NotificationItem notificationItem) {
        if (notificationItem.getData() == null) return;
        String urlString = notificationItem.getData().getUrl();
        if (TextUtils.isEmpty(urlString)) return;

        if (urlString.startsWith("/article")) {
            String url = "internalinitiumnews:/" + urlString;
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage(getPackageName());
                startActivity(intent);
            } catch (Exception e) {
                // do nothing
            }
        } else if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
            Intent consumerStoryIntent = new Intent(this, WebBrowserActivity.class);
            consumerStoryIntent.putExtra("url", urlString);
            consumerStoryIntent.putExtra("fromAd", false);
            startActivity(consumerStoryIntent);
        }
    }

    private void toNotificationAnnouncementHtml(NotificationItem notificationItem) {
        if (notificationItem.getData() == null) return;

        // Sends the item's content string under the html extra, with no url extra, to the same
        // WebBrowserActivity used for links.
        Intent notificationAnnouncementIntent = new Intent(this, WebBrowserActivity.class);
        notificationAnnouncementIntent.putExtra("html", notificationItem.getData().getContent());
        startActivity(notificationAnnouncementIntent);
    }
}
