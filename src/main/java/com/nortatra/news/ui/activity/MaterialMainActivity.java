/*
 * Runs the app's main screen: five fragments sit in a pager driven by a bottom tab bar, and a left
 * drawer lists navigation channels. beforeInitView must set the layout before initView looks up
 * views, tabs and the drawer adapter, and initData then starts the startup checks and the first
 * channel fetch. navChannelList is one list object shared by NavigationAdapter and handed to
 * AppContext, so it is always refilled in place. Notification bundles, deep-link URIs and
 * click_tag intents are routed to a tab or to another activity. Event-bus subscribers switch tabs,
 * open or close the drawer, reload after a language change and refresh the profile tab's unread
 * dot.
 */
package com.nortatra.news.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.socks.library.KLog;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.AppPreference;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.api.APIClient;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.AdConfig;
import com.nortatra.news.entity.BusEvent;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.User;
import com.nortatra.news.listener.PermissionCompletion;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.module.UpdateModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.adapter.NavigationAdapter;
import com.nortatra.news.ui.adapter.ViewPagerAdapter;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.ArticleListActivity;
import com.nortatra.news.ui.article.Homepage_ArticleFragment;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.channel.ChannelCenterFragment;
import com.nortatra.news.ui.mall.BeldarixMallFragment;
import com.nortatra.news.ui.notification.NotificationListActivity;
import com.nortatra.news.ui.salon.Homepage_SalonFragment;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.userCenter.UserCenterFragment;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.tabitem.TabItem;
import com.nortatra.news.util.ExitUtil;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.download.DownloadUtil;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.NetworkUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.library.android.viewpager.ScrollControlViewPager;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadRecord;

/**
 * Depends on BaseActivity calling beforeInitView, initView, initListener and initData, and on it
 * supplying bindUntilEvent, requestSinglePermission, refreshUserProfile and
 * getUnreadNotificationCount.
 */
public class MaterialMainActivity extends BaseActivity {

    private final Logger logger = LoggerFactory.getLogger(MaterialMainActivity.class);
    private ScrollControlViewPager mViewPager;
    /**
     * Index order matches the pager's page order and the numeric tags that the tab click listener
     * parses.
     */
    private List<TabItem> mTabItems;
    /**
     * When true, the next onStart logs the launch event and then clears the flag; onBackPressed
     * sets it again on the exit path.
     */
    private boolean startFromLauncher = true;
    /**
     * Current page index, updated in onPageSelected; 0 is the home article page that onBackPressed
     * returns to.
     */
    private int mIndex = 0;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Only these three tabs are kept, for programmatic clicks and for the unread-dot icon swap;
     * tab_topics is the second tab.
     */
    private TabItem tab_profile;
    private TabItem tab_home;
    private TabItem tab_topics;
    private NavigationAdapter navigationAdapter;
    private ListView lv_nav_channel;
    private DrawerLayout drawerlayout;
    private RelativeLayout rl_drawer_left;
    /**
     * Backing list of NavigationAdapter. It is filled only with clear/addAll, because replacing
     * the reference would leave the adapter showing the old list.
     */
    private List<NavChannel> navChannelList = new ArrayList<>();

    @Override
    protected void beforeInitView() {
        // Must run first, because initView finds every view by id in this layout.
        setContentView(R.layout.activity_main_material);
        // Only above KITKAT; older devices keep their default navigation bar color.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        } // 改变虚拟导航的颜色
    }

    /**
     * Handles clicks on each bottom tab, both user clicks and performClick calls from this class.
     */
    private View.OnClickListener mTabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tab tag must be a numeric String equal to the tab's index, for example "2" for
            // the salon tab; any other tag throws here.
            int position = Integer.valueOf((String) v.getTag());
            // Clicking the tab that is already shown does nothing, so it neither redraws the tabs
            // nor reselects the page.
            if (mViewPager.getCurrentItem() != position) {
                for (TabItem item : mTabItems) {
                    // All tabs are dimmed before the chosen one is lit, so only one tab stays
                    // fully opaque.
                    item.setTabAlpha(0);
                }
                mTabItems.get(position).setTabAlpha(1);
                // smoothScroll false jumps straight to the page instead of animating across the
                // pages in between.
                mViewPager.setCurrentItem(position, false);
            }
        }
    };



    @Override
    protected void initView() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ScrollControlViewPager) findViewById(R.id.viewPager);
        // These fragments are added in the same order as the tab ids below; page index and tab
        // index must stay aligned.
        Homepage_ArticleFragment articleListFragment = new Homepage_ArticleFragment();
        ChannelCenterFragment categoryFragment = new ChannelCenterFragment();
        Homepage_SalonFragment homepageSalonFragment = new Homepage_SalonFragment();
        BeldarixMallFragment mallFragment = new BeldarixMallFragment();
        UserCenterFragment userCenterFragment = new UserCenterFragment();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(articleListFragment);
        fragmentList.add(categoryFragment);
        fragmentList.add(homepageSalonFragment);
        fragmentList.add(mallFragment);
        fragmentList.add(userCenterFragment);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of 5 with five pages keeps every page's fragment alive instead of rebuilding it
        // when its tab is revisited.
        mViewPager.setOffscreenPageLimit(5);
        // Page changes on this pager come from setCurrentItem calls in the tab click listener.
        mViewPager.setScroll(false);
        // Added before the initial setCurrentItem, so the listener sees the starting selection.
        mViewPager.addOnPageChangeListener(mViewPagerChangeListener);
        mViewPager.setCurrentItem(mIndex);

        lv_nav_channel = (ListView) findViewById(R.id.lv_nav_channel);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        rl_drawer_left = (RelativeLayout) findViewById(R.id.rl_drawer_left);


        // This order sets each tab's index in mTabItems and must match fragmentList.
        int[] mTabItemsId = {R.id.tab_home, R.id.tab_topic, R.id.tab_salon, R.id.tab_mall, R.id.tab_profile};

        mTabItems = new ArrayList<>();

        for (int tabId : mTabItemsId) {
            TabItem tabItem = (TabItem) findViewById(tabId);
            // Keeps references only to the tabs that other methods click or restyle; the salon and
            // mall tabs are reached only through mTabItems.
            if (tabId == R.id.tab_profile) {
                tab_profile = tabItem;
            } else if (tabId == R.id.tab_home) {
                tab_home = tabItem;
            } else if (tabId == R.id.tab_topic) {
                tab_topics = tabItem;
            }
            tabItem.setOnClickListener(mTabItemClickListener);
            mTabItems.add(tabItem);
        }

        // The adapter gets the navChannelList object itself, so later in-place changes plus
        // notifyDataSetChanged redraw the drawer.
        navigationAdapter = new NavigationAdapter(this, navChannelList);
        lv_nav_channel.setAdapter(navigationAdapter);
    }

    @Override
    protected void initListener() {
        // Only onDrawerOpened has logic; it makes sure the drawer has channels each time it
        // finishes opening.
        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override

            public void onDrawerSlide(View drawerView, float slideOffset) {
                // 正在滑动的时候回调
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // 抽屉完全展开时回调
                // 如果navChannel未加载完成，手动去加载
                if (navChannelList.size() == 0 && AppContext.getInstance().getNavList() != null) {
                    navChannelList.addAll(AppContext.getInstance().getNavList());
                }
                // If neither source had channels, it fetches them with a loading indicator;
                // otherwise it only refreshes the highlighted channel.
                if (navChannelList.size() == 0) {
                    ChannelModule.getNavChannel()
                            .compose(RxUtils.<List<NavChannel>>networkRequest())
                            .compose(MaterialMainActivity.this.<List<NavChannel>>bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // The loading indicator appears when the request is
                                    // subscribed; both success and dealError hide it.
                                    UIHelper.showLoading(MaterialMainActivity.this, null);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiObserver<List<NavChannel>>() {
                                @Override
                                public void success(List<NavChannel> channelList) {
                                    UIHelper.hideLoading();
                                    // A null or empty response keeps the current list unchanged. A
                                    // non-empty one replaces it, caches it in AppContext and
                                    // redraws it through notifyChannelRefresh.
                                    if (channelList != null && channelList.size() > 0) {
                                        navChannelList.clear();
                                        navChannelList.addAll(channelList);
                                        AppContext.getInstance().setNavList(navChannelList);

                                        notifyChannelRefresh();
                                    }

                                }

                                @Override
                                public void dealError(FailureDTO failureDTO) {
                                    // Base error handling runs first, then the loading indicator
                                    // is removed so it cannot stay up after a failure.
                                    super.dealError(failureDTO);
                                    UIHelper.hideLoading();
                                }

                            });
                } else {
                    notifyChannelRefresh();
                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // 抽屉完全折叠的时候回调
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // DrawerLayout状态发生变化时得到通知
                // （正在滑动、展开的抽屉被拖动、折叠的抽屉被拖动、默认的状态）
            }
        });
    }

    /**
     * Passes the home fragment's current channel uuid to the drawer adapter and redraws the list.
     * It does nothing while the current page is empty or is not Homepage_ArticleFragment.
     */
    private void notifyChannelRefresh() {
        if (viewPagerAdapter.getCurrentFragment() == null)
            return;
        if (viewPagerAdapter.getCurrentFragment() instanceof Homepage_ArticleFragment) {
            Homepage_ArticleFragment homepageArticleFragment = (Homepage_ArticleFragment) viewPagerAdapter.getCurrentFragment();
            navigationAdapter.setCurrentChannelUuid(homepageArticleFragment.getCurrentChannelUuid());
            navigationAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Keeps tab opacity in step with pager scrolling and applies per-page side effects when a page
     * is selected.
     */
    private ViewPager.OnPageChangeListener mViewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Cross-fades the two tabs around the scroll point. For example, position 1 with
            // offset 0.25 gives tab 1 alpha 0.75 and tab 2 alpha 0.25. Index position + 1 is read
            // only while the offset is above 0, so it never runs past the last tab.
            if (positionOffset > 0) {
                mTabItems.get(position).setTabAlpha(1 - positionOffset);
                mTabItems.get(position + 1).setTabAlpha(positionOffset);
            } else {
                // Offset 0 means the page has settled, so its tab goes to full opacity.
                mTabItems.get(position).setTabAlpha(1 - positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Stored first, because onBackPressed and the switch below read mIndex.
            mIndex = position;
            switch (mIndex) {
                case 0:
                    GAHelper.trackUserAction("TAP_HOME", null, null, null);
                    // Only the home page unlocks the drawer; every other page locks it closed, so
                    // the channel drawer is usable only alongside the article list.
                    drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    break;
                case 1:
                    GAHelper.trackUserAction("TAP_CHANNEL_CENTER", null, null, null);
                    drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    break;
                case 2:
                    GAHelper.trackUserAction("TAP_SALON_LIST", null, null, null);
                    drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    break;
                case 3:
                    GAHelper.trackUserAction("TAP_BELDARIX_MALL", null, null, null);
                    drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    break;
                case 4:
                    GAHelper.trackUserAction("TAP_PROFILE_CENTER", null, null, null);
                    drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // Opening the profile page refreshes the profile only for a logged-in user and
                    // the unread count unless the stored dot value is -1.
                    if (AppContext.getInstance().isLogined()) {
                        refreshUserProfile();
                    }
                    // 更新未读消息数量
                    if (AppContext.getInstance().getShowUnreadNotificationDot() != -1) {
                        getUnreadNotificationCount();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initData() {
        /**
         * app升级后，延迟打开侧滑抽屉
         */
        if (checkAppUpgrade()) {
            // After an upgrade the drawer opens by itself 2000 ms later, once the screen has had
            // time to appear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawerlayout.openDrawer(Gravity.LEFT, true);
                }
            }, 2000);
        }
        // Each of these checks starts its own request or preference read; none waits for another.
        CheckUpdate();
        CheckAdConfig();
        checkUpdateUserProfile();
        checkUserTokenExpired();
        checkAppNotificationSetting();
        checkDeviceLimited();

        // The first-launch event is logged once, and then the preference is cleared so later
        // launches skip it.
        if (AppPreference.isAppFirstLaunch()) {
            GAHelper.trackAppEventsAction("APP_FIRST_LAUNCH", null, null, null);
            AppPreference.setAppFirstLaunch(false);
        }

        // Fills the drawer's channel list from the network.
        getChannel();
        dynamicShortcutLabels();

        // Notification payloads arrive as a Bundle under "extra_bundle" and are routed by
        // processBundle.
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        if (bundle != null)
            processBundle(bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deep links are handled only on a fresh creation. When the activity is recreated, for
        // example by recreate() after a language change, a saved state exists and the same link is
        // not replayed.
        if (savedInstanceState == null && getIntent().getData() != null) {
            checkBeldarixDeepLink(getIntent().getData());
        }

        // The post defers click_tag handling until the pager's queued work has run. It is skipped
        // if the pager has not been set by this point.
        if (mViewPager != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    checkArticleChannelClick(getIntent());
                }
            });
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("", "");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so the download receiver is active only
        // while the activity is visible.
        DownloadUtil.getInsatance().registerDownloadStatusReceiver(this);

        // Logs the launch event on the first onStart only; later onStart calls skip it until
        // onBackPressed resets the flag.
        if (startFromLauncher) {
            startFromLauncher = false;
            GAHelper.trackAppEventsAction("APP_DID_FINISH_LAUNCH", null, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 检测是否显示消息未读提示点，每次回到页面都检测
         */
        showTabUnreadDot();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DownloadUtil.getInsatance().unregisterDownloadStatusReceiver(this);
    }

    @Override
    protected void trackingScreen() {
        // home page here, no need tracking
    }


    /**
     * Routes a notification bundle by its "notificationType": article, channel, webBrowser,
     * notification or salon. A null or unknown type does nothing. Missing extras reach the target
     * activity as null values.
     */
    private void processBundle(Bundle bundle) {
        String notificationType = bundle.getString("notificationType");
        if (notificationType == null)
            return;
        switch (notificationType) {
            case "article":
                processArticleBundle(bundle);
                break;
            case "channel":
                String channelUuid = bundle.getString("channelUuid");
                Intent channelIntent = new Intent(this, ArticleListActivity.class);
                channelIntent.putExtra("channelUuid", channelUuid);
                startActivity(channelIntent);
                break;
            case "webBrowser":
                Intent intentWebBrowser = new Intent(this, WebBrowserActivity.class);
                intentWebBrowser.putExtra("url", bundle.getString("url"));
                startActivity(intentWebBrowser);
                break;
            case "notification":
                bundle.getString("notificationUuid");
                Intent notificationIntent = new Intent(this, NotificationListActivity.class);
                startActivity(notificationIntent);
                break;
            case "salon":
                Intent intentSalon = new Intent(this, SalonDetailActivity.class);
                intentSalon.putExtra("salonUuid", bundle.getString("salonUuid"));
                startActivity(intentSalon);
                break;
            default:
                break;
        }

    }

    /**
     * Chooses the article screen from "articleType" and passes "articleUuid" to each one; the web
     * case also passes the uuid, not a url. A null or unknown type starts nothing.
     */
    private void processArticleBundle(Bundle bundle) {
        String articleType = bundle.getString("articleType");
        if (articleType == null)
            return;
        String articleUuid = bundle.getString("articleUuid");
        switch (articleType) {
            case "album":
                Intent intentAlbum = new Intent(this, AlbumArticleActivity.class);
                intentAlbum.putExtra("articleUuid", articleUuid);
                startActivity(intentAlbum);
                break;
            case "html":
                Intent intentHtml = new Intent(this, ArticleContentActivity.class);
                intentHtml.putExtra("articleUuid", articleUuid);
                startActivity(intentHtml);
                break;
            case "video":
                Intent intentVideo = new Intent(this, VideoArticleActivity.class);
                intentVideo.putExtra("articleUuid", articleUuid);
                startActivity(intentVideo);
                break;
            case "web":
                Intent intentWeb = new Intent(this, WebBrowserActivity.class);
                intentWeb.putExtra("articleUuid", articleUuid);
                startActivity(intentWeb);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the new one instead of the
        // intent that first created the activity.
        setIntent(intent);
        if (intent.getData() != null) {
            checkBeldarixDeepLink(intent.getData());
        }

        // Runs directly here, without the post used in onCreate, because by now the views and tabs
        // already exist.
        checkArticleChannelClick(intent);
    }

    /**
     * Runs only when the intent has a "click_tag" extra. It needs tab_home from initView.
     */
    private void checkArticleChannelClick(Intent intent) {
        if (intent.hasExtra("click_tag")) {
            String channelUuid = intent.getStringExtra("channelUuid");
            // performClick goes through the tab click listener, so the tab opacity and page switch
            // match a real tap before the channel is set.
            tab_home.performClick();


            // The channel is applied only when the current page is Homepage_ArticleFragment;
            // channelUuid is null if the extra is missing.
            if (viewPagerAdapter.getCurrentFragment() == null)
                return;
            if (viewPagerAdapter.getCurrentFragment() instanceof Homepage_ArticleFragment) {
                Homepage_ArticleFragment homepageArticleFragment = (Homepage_ArticleFragment) viewPagerAdapter.getCurrentFragment();
                homepageArticleFragment.setSelectedChannel(channelUuid);
            }
        }
    }


    /**
     * Acts only on URIs with scheme "beldarix" and host "mobile". The last path segment chooses
     * the action, and any other segment is ignored.
     */
    private void checkBeldarixDeepLink(Uri uri) {
        if ("beldarix".equals(uri.getScheme()) && "mobile".equals(uri.getHost())) {
            String pathSegment = uri.getLastPathSegment();
            KLog.d("detect !!! beldarix://mobile/" + pathSegment);
            if (pathSegment == null)
                return;
            switch (pathSegment) {
                // "hotTopics" switches to the second tab through a tap on tab_topics, when that
                // tab exists.
                case "hotTopics":
                    GAHelper.trackUserAction("TAP_SHORTCUTS_CHANNEL_CENTER", null, 0L, null);
                    if (tab_topics != null) {
                        tab_topics.performClick();
                    }
                    break;
                case "recommendBeldarix":
                    GAHelper.trackUserAction("TAP_SHORTCUTS_INVITE_FRIEND", null, 0L, null);
                    // The shared text is the invite string followed by a fixed download address,
                    // sent as plain text through the system chooser.
                    String beldarixInviteLink = getString(R.string.inviting_text) + " https://news-app.example/download/";
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, beldarixInviteLink), getString(R.string.invite_friend)));
                    break;
            }
        }
    }

    /**
     * 检查app升级，跟GA打点
     *
     * @return true 更新, false 没有更新
     */
    private boolean checkAppUpgrade() {
        // Starts as true and is set to false only in the final branch, when no upgrade is found.
        boolean upgraded = true;
        int currentV = AndroidUtils.getAppVersionCode(this);
        int lastV = AppPreference.getAppLastVersionNumber();
        // A stored value of 1 logs the current version code. For example, with current 45 it sends
        // "45", stores 45 and returns true.
        if (lastV == 1) {
            GAHelper.trackAppEventsAction("APP_UPGRADED", currentV + "", null, null);
            AppPreference.setAppLastVersionNumber(currentV);
        } else if (currentV > lastV) {
            GAHelper.trackAppEventsAction("APP_UPGRADED", lastV + "", null, null);
            AppPreference.setAppLastVersionNumber(currentV);
        } else {
            upgraded = false;
        }
        return upgraded;
    }

    /**
     * 检查广告设置
     */

    private void CheckAdConfig() {
        // Fetches the ad configuration JSON and saves its "ads" object as an AdConfig. Without an
        // "ads" key, or on any parse exception, the saved config stays as it was. This request is
        // not bound to the activity lifecycle.
        APIClient.getInstance()
                .getUnauthorizationService()
                .issueGetSpecialUrlContent("https://ads.example/ad/config-v2.json")
                .compose(RxUtils.<String>networkRequest())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void success(String response) {
                        try {
                            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                            if (json.has("ads")) {
                                AdConfig adConfig = GsonUtils.fromJson(json.get("ads"), AdConfig.class);
                                AppPreference.setAdConfig(adConfig);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }



    /**
     * 版本更新提示框
     */
    private void CheckUpdate() {
        // When online, the server result is shown and saved. On a request error, or when offline,
        // the last saved result is shown without being saved again.
        if (NetworkUtils.isNetworkConnected(this)) {
            UpdateModule.getUpdateCheck("apk")
                    .compose(MaterialMainActivity.this.<CheckUpdate>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiObserver<CheckUpdate>() {
                        @Override
                        public void success(final CheckUpdate checkUpdate) {
                            logger.d("checkUpdate: " + checkUpdate.toString());
                            showUpdateDialog(checkUpdate, true);
                        }

                        @Override
                        public void dealError(FailureDTO failureDTO) {
                            super.dealError(failureDTO);
                            checkAppUpgradeWhenNoNetworkOrError();
                        }
                    });
        } else {
            checkAppUpgradeWhenNoNetworkOrError();
        }
    }

    /**
     * Calls the access check endpoint. A successful body is discarded, and failures go to the base
     * ApiObserver handling.
     */
    private void checkDeviceLimited() {
        APIClient.getInstance()
                .getService()
                .issueAccessCheck()
                .compose(RxUtils.<String>networkRequest())
                .compose(MaterialMainActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void success(String accessEntity) {
                        // response is not used
                    }
                });
    }

    /**
     * Shows the upgrade prompt when the update is forced, or when an update exists whose link
     * differs from the one the user marked "never". For example, after "never" on link L, a
     * non-forced result with L shows nothing, but a new link shows the prompt again. Forced
     * updates ignore that choice.
     */
    private void showUpdateDialog(final CheckUpdate checkUpdate, boolean saveToLocal) {
        // Only fresh server results are saved; the offline fallback passes false because its
        // entity already came from storage.
        if (saveToLocal)
            AppPreference.setAppCheckUpdate(checkUpdate);
        if (checkUpdate.isForce() || (checkUpdate.isHasUpdate() && !TextUtils.equals(AppPreference.getNoUpdateVersion(), checkUpdate.getLink()))) {
            AlertDialog upgradeDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.new_version_found)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writing the APK needs storage permission. A denial only shows a
                            // toast, and the dialog is already closed.
                            requestSinglePermission("android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.toast_permission_write_storage_to_download), new PermissionCompletion() {
                                @Override
                                public void completion(boolean granted) {
                                    if (granted) {
                                        // An empty link cannot be downloaded, so the user is told
                                        // and nothing starts.
                                        if (StringUtils.isEmpty(checkUpdate.getLink())) {
                                            UIHelper.toastMessage(MaterialMainActivity.this, R.string.update_url_invalid);
                                            return;
                                        }
                                        RxDownload.getInstance(MaterialMainActivity.this)
                                                .getDownloadRecord(checkUpdate.getLink())
                                                .subscribe(new Consumer<DownloadRecord>() {
                                                    @Override
                                                    public void accept(DownloadRecord downloadRecord) throws Exception {
                                                        // A record at 100 percent means the file is already
                                                        // on disk, so the installer opens on it. Any other
                                                        // status, including a null status, starts a new
                                                        // download saved as "beldarix.apk".
                                                        if (downloadRecord.getStatus() != null && downloadRecord.getStatus().getPercentNumber() == 100) {
                                                            DownloadUtil.getInsatance().openInstallApkPage(MaterialMainActivity.this,
                                                                    new File(downloadRecord.getSavePath(), downloadRecord.getSaveName()));
                                                        } else {
                                                            DownloadUtil.getInsatance().downloadAPK(MaterialMainActivity.this, checkUpdate, "beldarix.apk");
                                                        }
                                                    }
                                                });
                                    } else {
                                        UIHelper.toastMessage(MaterialMainActivity.this, R.string.toast_permission_write_storage_to_download);
                                    }
                                }
                            });

                        }

                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton(R.string.never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Records the link the user declined; showUpdateDialog compares future
                            // links against it.
                            AppPreference.setNoUpdateVersion(checkUpdate.getLink());
                            dialog.dismiss();
                        }
                    }).create();
            // Outside taps never dismiss the dialog. A forced update also blocks the back key, so
            // the user has to choose a button.
            upgradeDialog.setCanceledOnTouchOutside(false);
            if (checkUpdate.isForce()) {
                upgradeDialog.setCancelable(false);
            }
            upgradeDialog.show();
        }
    }

    /**
     * 当app没网络链接或check update出错时，检测本地升级提醒
     */
    private void checkAppUpgradeWhenNoNetworkOrError() {
        // Shows the last saved check result, if any, when the live check cannot be used.
        CheckUpdate localCheckUpdateEntity = AppPreference.getAppCheckUpdate();
        if (localCheckUpdateEntity != null)
            showUpdateDialog(localCheckUpdateEntity, false);
    }

    /**
     * 版本号大于54且尚未更新过时，更新一次用户资料
     */
    private void checkUpdateUserProfile() {
        // Logged-in users get one profile fetch, and only on version codes above 54. The flag is
        // set only on success, and the request stops at onStop, so a cancelled or failed fetch is
        // retried on a later start.
        if (AppContext.getInstance().isLogined()) {
            if (!AppPreference.getUpdateUserProfile() && AndroidUtils.getAppVersionCode(this) > 54) {
                UserModule.getUserProfile()
                        .compose(RxUtils.<User>backgroundRequest())
                        .compose(MaterialMainActivity.this.<User>bindUntilEvent(ActivityEvent.STOP))
                        .subscribe(new ApiObserver<User>() {
                            @Override
                            public void success(User user) {
                                AppContext.getInstance().setUser(user);
                                AppPreference.setUpdateUserProfile(true);
                            }
                        });
            }
        } else {
            // A logged-out user has the flag set at once, so no profile fetch happens on later
            // starts either.
            AppPreference.setUpdateUserProfile(true);
        }
    }

    /**
     * 已登录但用户token为空时，重新获取token
     */
    private void checkUserTokenExpired() {
        // Runs only for a logged-in user whose stored token is empty.
        if (AppContext.getInstance().isLogined()) {
            if (TextUtils.isEmpty(AppContext.getInstance().getUser_2().getToken())) {
                AuthModule.putToken()
                        .compose(RxUtils.<User>backgroundRequest())
                        .compose(MaterialMainActivity.this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ApiObserver<User>() {
                            @Override
                            public void success(User user) {
                                // The returned user replaces the stored one, carrying the new
                                // token.
                                AppContext.getInstance().setUser(user);
                            }

                            @Override
                            public void dealError(FailureDTO failureDTO) {
                                super.dealError(failureDTO);
                                // A failed refresh clears the stored user, which logs the user
                                // out. The toast goes through runOnUiThread so it shows whatever
                                // thread the callback runs on.
                                AppContext.getInstance().setUser(null);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIHelper.toastMessage(MaterialMainActivity.this, R.string.auth_timeout);
                                    }
                                });
                            }

                        });
            }
        }
    }

    /*
     *  -----------------------------------监听事件-------------------------------
     */

    /**
     * 语言发生变化
     */
    @Subscribe
    public void onLanguageChangeEvent(BusEvent.LanguageChangeInArticlesEvent globalLanguageChange) {
        // Reloads the navigation channels for the new language with RetryWithDelay(3, 200) and
        // then recreates the activity, whether the fetch succeeds or fails. A null list keeps the
        // cached one.
        ChannelModule.getNavChannel()
                .compose(RxUtils.<List<NavChannel>>networkRequest())
                .compose(MaterialMainActivity.this.<List<NavChannel>>bindUntilEvent(ActivityEvent.DESTROY))
                .retryWhen(new RetryWithDelay(3, 200))
                .subscribe(new ApiObserver<List<NavChannel>>() {
                    @Override
                    public void success(List<NavChannel> navChannels) {
                        if (navChannels != null)
                            AppContext.getInstance().setNavList(navChannels);
                        // recreate() rebuilds every page and the drawer. Because the activity now
                        // has a saved state, onCreate does not re-handle the deep link.
                        recreate();
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        recreate();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to home. On home it resets the launch flag and exits
        // through ExitUtil, so a later onStart on this instance logs the launch again.
        if (mIndex != 0) {
            tab_home.performClick();
        } else {
            startFromLauncher = true;
            ExitUtil.exitApp(this);
        }
    }


    /**
     * No threadMode is given here, so EventBus delivers on the posting thread and the drawer call
     * runs wherever the event was posted.
     */
    @Subscribe
    public void onDrawerCloseEvent(BusEvent.DrawerCloseEvent event) {
        drawerlayout.closeDrawer(Gravity.LEFT, true);
    }

    @Subscribe
    public void onDrawerOpenEvent(BusEvent.DrawerOpenEvent event) {
        drawerlayout.openDrawer(Gravity.LEFT, true);
    }

    @Subscribe
    public void onOpenChannelEvent(BusEvent.OpenChannelEvent event) {
        // Switches to home first, so the current fragment is the article list when the channel is
        // selected. If another page is still current, nothing more happens.
        if (tab_home != null) {
            tab_home.performClick();
        }
        if (viewPagerAdapter.getCurrentFragment() == null)
            return;
        if (viewPagerAdapter.getCurrentFragment() instanceof Homepage_ArticleFragment) {
            Homepage_ArticleFragment homepageArticleFragment = (Homepage_ArticleFragment) viewPagerAdapter.getCurrentFragment();
            homepageArticleFragment.setSelectedChannel(event.getChannelUuid());
        }

    }

    /**
     * 获取专题列表或者标签列表，跳转页面
     */
    @Subscribe
    public void onChannelsChangeEvent(BusEvent.ChannelsChange event) {
        // Events without a Channels object are ignored.
        if (event.getChannels() != null) {
            getSubjectData(event.getChannels());
        }
    }

    /**
     * 通知有新通知了，更新一下tab显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotificationEvent(BusEvent.UpdateUnreadNotificationDotEvent event) {
        showTabUnreadDot();
    }

    /**
     * 根据未读消息数目，显示tab的未读提示点
     */
    private void showTabUnreadDot() {
        // A dot value above 0 swaps in the dotted icons; 0 or -1 restore the plain ones. Each
        // array lists the selected icon first, then the normal one.
        if (tab_profile != null) {
            if (AppContext.getInstance().getShowUnreadNotificationDot() > 0) {
                tab_profile.setIconText(new int[]{R.drawable.ic_user_activ_dot_selected, R.drawable.ic_user_activ_dot_normal}, getString(R.string.title_nav_profile));
                tab_profile.invalidate();
            } else {
                tab_profile.setIconText(new int[]{R.drawable.ic_user_activ_selected, R.drawable.ic_user_activ_normal}, getString(R.string.title_nav_profile));
                tab_profile.invalidate();
            }
        }
    }

    /**
     * 点击专题之后
     *
     * @param channels Channels专题对象
     */
    public void getSubjectData(Channels channels) {
        // The Channels object goes as the "channel" extra, and the list screen is started from
        // this activity.
        Intent intent = new Intent(getAppContext(), ArticleListActivity.class);
        intent.putExtra("channel", channels);
        startActivity(intent);

    }

    /**
     * 获取侧滑抽屉的navChannel
     */

    private void getChannel() {
        // Loads the drawer's channels once at startup and stays bound until destroy.
        ChannelModule.getNavChannel()
                .compose(RxUtils.<List<NavChannel>>networkRequest())
                .compose(this.<List<NavChannel>>bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<List<NavChannel>>() {
                    @Override
                    public boolean test(List<NavChannel> navChannels) throws Exception {
                        // Drops null or empty results, so success only ever replaces the list with
                        // real channels; otherwise the drawer keeps whatever it had.
                        return !(navChannels == null || navChannels.size() <= 0);
                    }
                }).subscribe(new ApiObserver<List<NavChannel>>() {
            @Override
            public void success(List<NavChannel> channelList) {
                // The drawer adapter is notified here so the list view sees the new count at once.
                navChannelList.clear();
                navChannelList.addAll(channelList);
                navigationAdapter.notifyDataSetChanged();
                // The refilled list is also cached in AppContext, and onDrawerOpened reads that
                // cache when navChannelList is empty.
                AppContext.getInstance().setNavList(navChannelList);
            }
        });
    }


}
