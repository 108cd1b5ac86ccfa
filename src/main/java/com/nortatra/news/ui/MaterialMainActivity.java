/*
 * Runs the app's main screen: a four-page pager that can't be swiped and is switched only by a
 * bottom tab bar, plus the startup work done once that screen exists. initView builds the pages
 * and the tab bar. initData records launch and upgrade analytics, checks for an app update,
 * refreshes the profile and token, and queues repeating tasks on uiHandler for FCM token upload,
 * unread-notification polling and tracking-unread polling. Intents arriving through onCreate or
 * onNewIntent are checked for deep links, push payloads, channel clicks and language-switch return
 * targets. The update path runs from showUpdateDialog through downloadApkInsideApp and the
 * permission callbacks into checkUpdate, then to requestInstallApp, with onActivityResult
 * finishing the install after a permission round trip.
 */
package com.nortatra.news.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.nortatra.android.commonsdk.util.NetworkUtil;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.UnreadNotification;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.module.NotificationModule;
import com.nortatra.news.module.PushModule;
import com.nortatra.news.module.UpdateModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.push.FCMPushImpl;
import com.nortatra.news.ui.adapter.ViewPagerAdapter;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.ChannelMenuNavActivity;
import com.nortatra.news.ui.article.HomepagArticleFragment;
import com.nortatra.news.ui.channel.HomeChannelFragment;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.tracking.HomeTrackingFragment;
import com.nortatra.news.ui.tracking.TrackingChoosePreviewActivity;
import com.nortatra.news.ui.userCenter.UserCenterFragment;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.TrackingUnreadHelper;
import com.nortatra.news.util.bottombar.BottomBar;
import com.nortatra.news.util.bottombar.BottomBarTab;
import com.nortatra.news.util.bottombar.OnBottomBarHiddenListener;
import com.nortatra.news.util.bottombar.OnTabSelectListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import io.library.android.appupdater.AppUpdater;
import io.library.android.appupdater.callback.DownloadCompletionCallback;
import io.library.android.appupdater.download.DownloadUtil;
import io.library.android.viewpager.ScrollControlViewPager;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialMainActivity extends BaseMVCActivity {

    /**
     * Stays true until the first onStart, so APP_DID_FINISH_LAUNCH is sent once per instance;
     * onBackPressed sets it back to true just before finishing.
     */
    private boolean startFromLauncher = true;

    private ScrollControlViewPager mViewPager;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Set in initData and cleared on the first onResume, so the delayed notification-setting check
     * runs once per creation and not on every resume.
     */
    private boolean firstCreated = false;

    /**
     * Index of the page last passed to onPageSelected, starting at 0 to match setCurrentItem(0).
     * Back handling uses it, and so does the check that detects leaving the tracking page at index
     * 1.
     */
    private int mLastTabIndex = 0;

    private BottomBar mBottomBar;

    /**
     * Update info from the last dialog shown; downloadApkInsideApp does nothing while this is
     * null, and a retry after a denied permission reuses it.
     */
    private CheckUpdate mCheckUpdate;


    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // Inflating with a null parent returns the layout's root view without attaching it; the
        // caller is expected to set it as the content.
        return inflater.inflate(R.layout.activity_main_material, null);
    }


    @Override
    protected boolean useApplyStatusBar() {
        // Returns false; the status bar is styled in initView through UltimateBarX instead.
        return false;
    }

    @Override
    public void initData() {
        firstCreated = true;
        // Read once per creation. It decides whether the tracking tab shows its dot at once or is
        // left to polling, and it drives the first-visit handling in onPageSelected.
        isFirstOpenAppAfter2 = AppPreference.isFirstOpenAppAfterVersion2();

        // The boolean result is ignored here; the call only matters for its analytics event and
        // for the stored version number it updates.
        checkAppUpgrade();

        CheckUpdate();

        DfpAdHelper.checkAppAds();

        checkUpdateUserProfile();

        checkUserTokenExpired();

        // The first-launch event fires once, and the flag is cleared right after so later launches
        // skip it.
        if (AppPreference.isAppFirstLaunch()) {
            GAHelper.trackAppEventsAction("APP_FIRST_LAUNCH", null, null, null);
            AppPreference.setAppFirstLaunch(false);
        }

        //检查FCM Token是否上传成功
        // Check if FCM Token has been uploaded successfully
        Object isUploadToServerSuccess = CacheExt.getAppCache().getBoolean("app_upload_fcm_token_success", false);
        // The cached value is read as an Object and cast to boolean. Only when the last upload did
        // not succeed is the upload task queued, 3000 ms later.
        if (!((boolean) isUploadToServerSuccess)) {
            uiHandler.postDelayed(uploadFCMTokenTask, 1000 * 3);
        }

        // Notification polling first runs 3 s after creation, and the task then reschedules itself
        // every 180000 ms (3 minutes).
        uiHandler.postDelayed(checkNewNotificationTask, 1000 * 3);

        // On the first open after version 2 the tracking dot is forced on and tracking polling is
        // not started here. onAppComeToForeground can still start that polling later.
        if (isFirstOpenAppAfter2) {
            updateTrackingTabUnread(true);
        } else {
            uiHandler.postDelayed(checkTrackingUnreadTask, 1000 * 3);
        }

        ///*********Dynamic shortcuts************ */
        dynamicShortcutLabels();
    }


    @Override
    public void initListener() {
        // Registered here and unregistered in onDestroy; keep the two calls paired.
        DownloadUtil.getInstance().registerDownloadStatusReceiver(this);
    }

    @Override
    public void initView() {
        UltimateBarX.statusBarOnly(this)
                .light(true)
                .fitWindow(true)
                .colorRes(R.color.bg_status_bar)
                .apply();
        // The notification channel is registered before the launch intent's push payload is
        // handled in the next call.
        FCMPushImpl.registerNotificationChannel(this);
        handlePushBundle();
        mViewPager = findViewById(R.id.viewPager);

        // The order of this list sets the page indices: 0 home articles, 1 tracking, 2 channels, 3
        // user center. onPageSelected, onBackPressed and the first-visit logic for the tracking
        // tab all hard-code these indices.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomepagArticleFragment());
        fragmentList.add(new HomeTrackingFragment());
        fragmentList.add(new HomeChannelFragment());
        fragmentList.add(new UserCenterFragment());

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // A limit of size - 1 (3 for four pages) keeps every fragment alive, so switching tabs
        // never rebuilds a page or loses its state.
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Swiping is turned off, so page changes come only from the bottom bar or from code
        // calling setCurrentItem.
        mViewPager.setCanScroll(false);
        mViewPager.addOnPageChangeListener(mViewPagerChangeListener);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(viewPagerAdapter);

        mBottomBar = findViewById(R.id.bottomBar);
        // Converts the tab id to a pager position and returns early if that page is already
        // showing. Otherwise it jumps without a smooth-scroll animation.
        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                int position = mBottomBar.findPositionForTabWithId(tabId);
                if (mViewPager.getCurrentItem() == position) return;
                mViewPager.setCurrentItem(position, false);
            }
        }, false);
        // Passes the bar's hidden state onto the event bus so other screens can react to it.
        mBottomBar.setOnBottomBarHiddenListener(new OnBottomBarHiddenListener() {
            @Override
            public void onBottomBarHidden(boolean isHidden) {
                BusProvider.getInstance().post(new BusEvent.BottomBarHiddenEvent(isHidden));
            }
        });


    }

    /**
     * Compares the stored version number with 981 and stores 981 when it is lower. For example, a
     * stored 1 is treated as a fresh install and logs "981", a stored 950 logs "950" as an
     * upgrade, and a stored 981 or higher returns false without logging anything.
     */
    private boolean checkAppUpgrade() {
        int lastCodeNum = AppPreference.getAppLastVersionNumber();
        if (lastCodeNum == 1) {//first launch for APP after install. //刚安装后首次使用APP
            GAHelper.trackAppEventsAction("APP_UPGRADED", "981", null, null);
            AppPreference.setAppLastVersionNumber(981);
            return true;
        } else if (981 > lastCodeNum) {//upgraded. //升级
            GAHelper.trackAppEventsAction("APP_UPGRADED", "" + lastCodeNum, null, null);
            AppPreference.setAppLastVersionNumber(981);
            return true;
        }
        return false;
    }

    //在网络失败或错误的情况下，检查缓存中是否有更新包的信息
    // Check if there is update package information in the cache when the network fails or an error occurs
    private void checkAppUpgradeWhenNoNetworkOrError() {
        // Uses the update info saved by an earlier successful check and passes false so the cache
        // isn't rewritten with the same data. If nothing was ever cached, no dialog is shown.
        CheckUpdate cacheUpdate = AppPreference.getAppCheckUpdate();
        if (cacheUpdate != null) {
            showUpdateDialog(cacheUpdate, false);
        }
    }

    //检查App是否有更新版本
    // Check if there is an update to the App
    private void CheckUpdate() {
        // With a network connection, the request is tied to ON_DESTROY. On success it caches the
        // result and shows the dialog; on error it falls back to the cache. With no connection it
        // goes straight to the cache.
        if (NetworkUtil.isNetworkAvailable()) {
            UpdateModule.getUpdateCheck(AppEnv.getAppChannelInfo())
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<CheckUpdate>() {
                        @Override
                        public void success(CheckUpdate item) {
                            AppLogger.log("checkUpdate: " + item.toString());
                            showUpdateDialog(item, true);
                        }

                        @Override
                        public void dealError(FailureDTO mError) {
                            super.dealError(mError);
                            checkAppUpgradeWhenNoNetworkOrError();
                        }
                    });
        } else {
            checkAppUpgradeWhenNoNetworkOrError();
        }
    }

    /**
     * Delay before the whole token upload is tried again after it fails.
     */
    private static final long INTERVAL_UPLOAD_FCM_TOKEN = 1000 * 30; //保存到服务器失败时，30秒重新上传
    /**
     * Main-looper handler that runs all the periodic tasks on the UI thread; onDestroy clears
     * everything queued on it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Gets the FCM token and stores it in deviceInfoVO before calling postPushRegister. An empty
     * token ends the task without rescheduling. A failed request, once the retryWhen policy gives
     * up, records false and requeues the task 30 s later, so it keeps looping until an upload
     * succeeds.
     */
    private Runnable uploadFCMTokenTask = new Runnable() {
        @Override
        public void run() {
            FCMPushImpl.getFCMToken(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String fcmToken) {
                    if (!TextUtils.isEmpty(fcmToken)) {
                        AppContext.getInstance().deviceInfoVO.setFcmToken(fcmToken);
                        PushModule.postPushRegister()
                                .retryWhen(new RetryWithDelay(3, 1000))
                                .subscribe(
                                        new ApiObserver<String>() {
                                            @Override
                                            public void success(String result) {
                                                AppLogger.tag("FCM_PUSH").log("upload device id result: $result");
                                                // The stored true makes initData skip the upload on
                                                // later launches.
                                                CacheExt.getAppCache().put("app_upload_fcm_token_success", true);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                CacheExt.getAppCache().put("app_upload_fcm_token_success", false);
                                                uiHandler.postDelayed(uploadFCMTokenTask, INTERVAL_UPLOAD_FCM_TOKEN);
                                            }
                                        }
                                );
                    }
                    return null;
                }
            });


        }
    };

    /**
     * Reschedules itself whether or not the fetch ran. When the user is logged out,
     * getUnreadNotificationCount returns early but the 3-minute polling keeps going.
     */
    private Runnable checkNewNotificationTask = new Runnable() {
        @Override
        public void run() {
            getUnreadNotificationCount();
            uiHandler.postDelayed(checkNewNotificationTask, 180000L);
        }
    };

    /**
     * The helper's Boolean result sets the tracking dot. The next run is queued right away, not
     * after the callback, so runs stay 3 minutes apart however long the check takes.
     */
    private Runnable checkTrackingUnreadTask = new Runnable() {
        @Override
        public void run() {
            TrackingUnreadHelper.checkTrackingUnread(MaterialMainActivity.this, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    updateTrackingTabUnread(aBoolean);
                    return null;
                }
            });
            uiHandler.postDelayed(checkTrackingUnreadTask, 180000L);
        }
    };


    /**
     * The extra is removed before it is handled, so reading the same intent again, for example
     * from a later onNewIntent or recreation, does not handle the payload twice.
     */
    private void handlePushBundle() {
        String fcmGsonStr = getIntent().getStringExtra("fcmExtra");
        if (!TextUtils.isEmpty(fcmGsonStr)) {
            getIntent().removeExtra("fcmExtra");//消费完成
            FCMPushImpl.handleFCMBackgroundPushNotification(this.getApplicationContext(), fcmGsonStr);
        }
    }

    /**
     * Cleared in memory and in preferences either by the first move from page 0 to page 1 or by
     * backing out from the home tab.
     */
    private boolean isFirstOpenAppAfter2 = false;

    private void checkDeviceLimited() {
        APIClient.getInstance().getContentService().issueAccessCheck()
                .compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void success(String result) {
                    }
                });
    }

    private void checkUserTokenExpired() {
        // Does nothing when logged out. When logged in with an empty token, it asks for a new
        // token and replaces the stored user on success.
        if (!AppContext.getInstance().isLogined()) {
            return;
        }
        if (TextUtils.isEmpty(AppContext.getInstance().getUser().getToken())) {
            AuthModule.putToken()
                    .compose(RxUtils.backgroundRequest())
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<User>() {
                        @Override
                        public void success(User item) {
                            AppContext.getInstance().setUser(item);
                        }

                        @Override
                        public void dealError(FailureDTO mError) {
                            // On failure the user is cleared, which logs them out. The toast goes
                            // through runOnUiThread so it shows on the main thread whichever
                            // thread delivers the error.
                            super.dealError(mError);
                            AppContext.getInstance().setUser(null);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.toastMessage(R.string.auth_timeout);
                                }
                            });
                        }
                    });
        }
    }

    private void checkUpdateUserProfile() {
        // When logged out, the flag is set to true so no profile fetch is pending. When logged in
        // and the flag is false, the profile is fetched and the flag is set only on success, so a
        // failed fetch is tried again on the next launch.
        if (!AppContext.getInstance().isLogined()) {
            AppPreference.setUpdateUserProfile(true);
            return;
        }

        if (!AppPreference.getUpdateUserProfile()) {
            UserModule.getUserProfile()
                    .compose(RxUtils.backgroundRequest())
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<User>() {
                        @Override
                        public void success(User item) {
                            AppContext.getInstance().setUser(item);
                            AppPreference.setUpdateUserProfile(true);
                        }
                    });
        }
    }

    private void checkArticleChannelClick(Intent intent) {
        // Acts only when the intent carries "click_tag". It switches to the home tab first, and
        // only if the current fragment is the home article page does it pass channelUuid (which
        // may be null if absent) to select that channel.
        if (intent.hasExtra("click_tag")) {
            String channelUUID = intent.getStringExtra("channelUuid");
            mBottomBar.getTabWithId(R.id.tab_home).performClick();

            if (viewPagerAdapter.getCurrentFragment() != null &&
                    viewPagerAdapter.getCurrentFragment() instanceof HomepagArticleFragment) {
                HomepagArticleFragment fragment = (HomepagArticleFragment) viewPagerAdapter.getCurrentFragment();
                fragment.setSelectedChannel(channelUUID);
            }

        }
    }

    private void checkLanguageExchangeIntent() {

        // "languageExchangeAt" names the screen to reopen. Each branch removes the extra so the
        // reopen happens once, then starts the screen after 500 ms. The target uuid is read from
        // getIntent() when the runnable runs, not when it is posted.
        if (getIntent() != null) {
            if ("ChannelMenuNavActivity".equals(getIntent().getStringExtra("languageExchangeAt"))) {
                getIntent().removeExtra("languageExchangeAt");
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MaterialMainActivity.this, ChannelMenuNavActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
                    }
                }, 500);

            } else if ("ArticleContentActivity".equals(getIntent().getStringExtra("languageExchangeAt"))) {
                getIntent().removeExtra("languageExchangeAt");
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String uuid = getIntent().getStringExtra("uuid");
                        if (!TextUtils.isEmpty(uuid)) {
                            Intent intent = new Intent(MaterialMainActivity.this, ArticleContentActivity.class);
                            intent.putExtra("articleUuid", uuid);
                            startActivity(intent);
                            overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
                        }
                    }
                }, 500);

            } else if ("SalonDetailActivity".equals(getIntent().getStringExtra("languageExchangeAt"))) {
                getIntent().removeExtra("languageExchangeAt");
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String uuid = getIntent().getStringExtra("uuid");
                        if (!TextUtils.isEmpty(uuid)) {
                            Intent intent = new Intent(MaterialMainActivity.this, SalonDetailActivity.class);
                            intent.putExtra("salonUuid", uuid);
                            startActivity(intent);
                            overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
                        }
                    }
                }, 500);

            }
        }
    }

    private void checkBeldarixDeepLink(Uri intentData) {
        if (intentData.getScheme().equals("beldarix")
                && intentData.getHost().equals("mobile")) {
            String subFlag = intentData.getLastPathSegment();
            AppLogger.log("detect !!! beldarix://mobile/" + subFlag);
            // A null segment becomes "" because switching on a null String throws a
            // NullPointerException.
            switch (subFlag == null ? "" : subFlag) {
                case "hotTopics":
                    GAHelper.trackUserAction("TAP_SHORTCUTS_CHANNEL_CENTER", null, null, null);
                    break;

                case "recommendBeldarix":
                    GAHelper.trackUserAction("TAP_SHORTCUTS_INVITE_FRIEND", null, null, null);
                    // The shared text is the inviting_text string with the download address
                    // appended, offered through the system chooser.
                    String inviteWorddmsg = getString(R.string.inviting_text) + " https://app.example/download/";
                    Intent intent = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, inviteWorddmsg);
                    startActivity(Intent.createChooser(intent, getString(R.string.invite_friend)));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every helper below reads getIntent(); without this line they would see the intent that
        // first created the activity, not the new one.
        setIntent(intent);  // For getIntent() to return the current intent.

        checkLanguageExchangeIntent();

        if (intent.getData() != null) {
            checkBeldarixDeepLink(intent.getData());
        }
        checkArticleChannelClick(intent);
        handlePushBundle();
    }

    private ViewPager.OnPageChangeListener mViewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs only on the first move from home (0) to tracking (1) while the first-open flag
            // is set. It clears the flag persistently, removes the dot, marks the tracking tab as
            // opened and opens the preview screen. Moving to page 1 from page 2 or 3 does not
            // trigger it.
            if (mLastTabIndex == 0 && position == 1 && isFirstOpenAppAfter2) {
                isFirstOpenAppAfter2 = false;
                AppPreference.setNotFirstOpenAppAfterVersion2();
                updateTrackingTabUnread(false);
                AppPreference.setNotFirstOpenTrackingTab();
                startActivity(new Intent(MaterialMainActivity.this, TrackingChoosePreviewActivity.class));
            }
            // Leaving the tracking page for any other page marks all tracking items as read.
            if (mLastTabIndex == 1 && position != 1) {
               clearAllTrackingUnreadIfNeed();
            }
            switch (position) {
                case 0:
                    GAHelper.trackUserAction("TAP_HOME", null, null, null);
                    break;
                case 1:
                    GAHelper.trackUserAction("TAP_FOLLOWS", null, null, null);
                    break;

                case 2:
                    GAHelper.trackUserAction("TAP_SPECIAL_TAB", null, null, null);
                    break;

                case 3:
                    // The profile page refreshes the profile only when logged in, and fetches the
                    // unread count, which itself returns early when logged out.
                    GAHelper.trackUserAction("TAP_PROFILE_CENTER", null, null, null);
                    if (AppContext.getInstance().isLogined()) {
                        refreshUserProfile();
                    }
                    getUnreadNotificationCount();
                    break;
            }
            // Updated last, so the checks above compare the new position with the previous page.
            mLastTabIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void trackingScreen() {
    }

    private void clearAllTrackingUnreadIfNeed() {
        // Calls the server only while the persisted dot flag is on; the callback then switches the
        // icon back to the plain version.
        if (AppPreference.isShowTrackingUnreadDot()) {
            TrackingUnreadHelper.markAllTrackingRead(MaterialMainActivity.this, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    updateTrackingTabUnread(false);
                    return null;
                }
            });
        }
    }

    private void updateTrackingTabUnread(boolean isShowDot) {
        // Swaps between the tracking tab's dot and plain icon pairs. The catch-all means a null
        // mBottomBar or a missing tab simply leaves the icons unchanged.
        try {
            BottomBarTab userTab = mBottomBar.getTabWithId(R.id.tab_tracking);
            if (isShowDot) {
                userTab.changeIcon(R.drawable.ic_tab_topic_dot_normal, R.drawable.ic_tab_topic_dot_selected);
            } else {
                userTab.changeIcon(R.drawable.ic_tab_topic_normal, R.drawable.ic_tab_topic_selected);
            }
        } catch (Exception ex) {
        }

    }


    private void showTabUnreadDot() {
        // Unlike the tracking version, this takes no argument and reads the persisted
        // notification-dot flag, so it always reflects stored state.
        try {
            BottomBarTab userTab = mBottomBar.getTabWithId(R.id.tab_profile);
            if (AppPreference.isShowUnreadNotificationDot()) {
                userTab.changeIcon(R.drawable.ic_tab_user_dot_normal, R.drawable.ic_tab_user_dot_selected);
            } else {
                userTab.changeIcon(R.drawable.ic_tab_user_normal, R.drawable.ic_tab_user_selected);
            }
        } catch (Exception ex) {
        }

    }

    //检查是否有未读通知 CHECK NEW COMMEND
    private void getUnreadNotificationCount() {
        // When logged in, it fetches the unread summary.
        if (!AppContext.getInstance().isLogined()) {
            return;
        }
        NotificationModule.getUnreadNotification()
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<UnreadNotification>() {
                    @Override
                    public void success(UnreadNotification unreadNotification) {
                        if (unreadNotification != null) {


                            // Turns the dot on only when the latest id differs from the stored
                            // one, the count is not 0 and the id is not "0". For example, stored
                            // "a1" with a response of id "b2" and count 3 saves "b2", sets the
                            // flag and posts the event. A repeat response with "b2" posts nothing
                            // new, but the icon is still refreshed from the flag.
                            if (!AppPreference.getLastNotificationUUID().equals(unreadNotification.getLatest_notification_id())
                                    && unreadNotification.getCount() != 0 && !"0".equals(unreadNotification.getLatest_notification_id())) {
                                AppPreference.saveLastNotificationUUID(unreadNotification.getLatest_notification_id());
                                AppPreference.setShowUnreadNotificationDot(true);
                                BusProvider.getInstance().post(new BusEvent.UpdateUnreadNotificationDotEvent());
                            }

                            showTabUnreadDot();
                        }
                    }

                    @Override
                    public void dealError(FailureDTO mError) {
                        super.dealError(mError);
                    }
                });
    }

    private void showUpdateDialog(CheckUpdate checkUpdate, boolean isSaveUpdateCache) {
        // Only results fresh from the network are cached; the cache fallback passes false.
        if (isSaveUpdateCache) {
            AppPreference.setAppCheckUpdate(checkUpdate);
        }

        // Stored before any dialog appears so downloadApkInsideApp can read it from the button
        // handlers.
        mCheckUpdate = checkUpdate;

        String releaseNote = null;
        if (TextUtils.isEmpty(checkUpdate.getReleaseNote())) {
            releaseNote = getString(R.string.new_version_found);
        } else {
            releaseNote = getString(R.string.new_version_release_note, checkUpdate.getReleaseNote());
        }

        String versionNum;
        if (!TextUtils.isEmpty(checkUpdate.getVersion())) {
            versionNum = getString(R.string.app_upgrade_title, checkUpdate.getVersion());
        } else {
            versionNum = getString(R.string.app_upgrade_title_default);
        }

        // A forced update shows a dialog that can't be cancelled by back or an outside touch,
        // whatever isHasUpdate says.
        if (checkUpdate.isForce()) {
            AlertDialog upgradeDialog = new AlertDialog.Builder(this)
                    .setTitle(versionNum)
                    .setMessage(releaseNote)
                    .setPositiveButton(R.string.app_upgrade, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Play-channel builds open the store page through the Play Store
                            // package; other builds download the APK inside the app.
                            if (AppEnv.isGooglePlayChannelApk()) {
                                CommonUtils.launchMarketAppDetail(MaterialMainActivity.this, MaterialMainActivity.this.getPackageName(), "com.android.vending");
                            }else {
                                downloadApkInsideApp();
                            }
                        }
                    })
                    .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.setCancelable(false);
            upgradeDialog.show();
        } else if (checkUpdate.isHasUpdate()
                && !TextUtils.equals(AppPreference.getNoUpdateVersion(), checkUpdate.getLink())) {
            AlertDialog upgradeDialog = new AlertDialog.Builder(this)
                    .setTitle(versionNum)
                    .setMessage(releaseNote)
                    .setPositiveButton(R.string.app_upgrade, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (AppEnv.isGooglePlayChannelApk()) {
                                CommonUtils.launchMarketAppDetail(MaterialMainActivity.this, MaterialMainActivity.this.getPackageName(), "com.android.vending");
                            }else {
                                downloadApkInsideApp();
                            }
                        }
                    })
                    .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setNeutralButton(R.string.never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppPreference.setNoUpdateVersion(checkUpdate.getLink());
                            dialogInterface.dismiss();
                        }
                    }).create();
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.show();
        }

    }

    private void downloadApkInsideApp() {
        if (mCheckUpdate != null) {
            // On API 33 (TIRAMISU) and above a separate permission check is used. Each path
            // reaches checkUpdate through the matching checkStoragePermissionBeforeDownload method
            // once the permission flow passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MaterialMainActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(MaterialMainActivity.this, mCheckUpdate);
            } else {
                MaterialMainActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadWithPermissionCheck(MaterialMainActivity.this, mCheckUpdate);
            }
        }
    }

    /**
     * Holds the downloaded APK while the user is sent to grant install permission, so
     * onActivityResult can install it on return.
     */
    private File newApkFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installs only when AppExtKt.onActivityResult returns true for this request code and a
        // pending APK exists.
        if (AppExtKt.onActivityResult(this, requestCode) && newApkFile != null) {
            CommonUtils.installApp(newApkFile);
        }
    }

    /**
     * On Android O and above, installing needs the app's install-unknown-apps permission, checked
     * through canRequestPackageInstalls. Without it the file is kept and the user is sent to grant
     * it; below O the APK is installed directly.
     */
    public void requestInstallApp(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                CommonUtils.installApp(file);
            } else {
                this.newApkFile = file;
                AppExtKt.invokeRequestInstallPackages(this);
            }
        } else {
            CommonUtils.installApp(file);
        }
    }

    public void checkStoragePermissionBeforeDownload(CheckUpdate update) {
        checkUpdate(update);
    }

    /**
     * Confirming calls downloadApkInsideApp again, which asks for the permission again using the
     * same mCheckUpdate.
     */
    public void onStoragePermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.toast_permission_write_storage_to_download)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApkInsideApp();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Once the system dialog will no longer appear, the user gets a toast and is sent to the
     * system settings instead.
     */
    public void onStoragePermissionNeverAskAgain() {
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the results to the dispatcher, which calls the matching granted, denied or
        // never-ask method.
        MaterialMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void checkStoragePermissionBeforeDownloadAbove33(CheckUpdate update) {
        checkUpdate(update);
    }

    public void onStoragePermissionDeniedAbove33() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.toast_permission_write_storage_to_download)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApkInsideApp();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    public void onStoragePermissionNeverAskAgainAbove33() {
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    /**
     * An empty link stops with a toast. Otherwise the APK is downloaded to the fixed file name
     * "beldarix.apk", and only a non-null file is passed to requestInstallApp.
     */
    private void checkUpdate(CheckUpdate update) {
        if (StringUtils.isEmpty(update.getLink())) {
            ToastHelper.toastMessage(R.string.update_url_invalid);
            return;
        }
        AppUpdater appUpdater = new AppUpdater.Builder()
                .setUrl(update.getLink())
                .setFilename("beldarix.apk")
                .setNotificationId(R.drawable.ic_notification_black_icon)
                .setNotificationTitle(getString(R.string.beldarix_app_name))
                .setChannelId("beldarix_upgrade_download")
                .setChannelName("download")
                .setDownloadAlways(true)
                .setNotificationIcon(R.drawable.ic_notification_black_icon)
                .build(this);

        appUpdater.startDownloadApk(getString(R.string.toast_permission_write_storage_to_download),
                true,
                new DownloadCompletionCallback() {
                    @Override
                    public void invoke(File file) {
                        if (file != null) {
                            requestInstallApp(file);
                        }
                    }
                });
    }

    @Subscribe
    public void onOpenChannelEvent(BusEvent.OpenChannelEvent event) {
        // Does the same as checkArticleChannelClick, but the channel comes from a bus event
        // instead of an intent.
        mBottomBar.getTabWithId(R.id.tab_home).performClick();
        if (viewPagerAdapter.getCurrentFragment() != null &&
                viewPagerAdapter.getCurrentFragment() instanceof HomepagArticleFragment) {
            HomepagArticleFragment fragment = (HomepagArticleFragment) viewPagerAdapter.getCurrentFragment();
            fragment.setSelectedChannel(event.getChannelUuid());
        }
    }

    @Subscribe
    public void onAppComeToForeground(BusEvent.AppComeToForeground event) {
        // Removing before posting runs each task once now and keeps a single chain. Without the
        // remove, the old chain and the new one would both reschedule every 3 minutes.
        uiHandler.removeCallbacks(checkNewNotificationTask);
        uiHandler.post(checkNewNotificationTask);

        uiHandler.removeCallbacks(checkTrackingUnreadTask);
        uiHandler.post(checkTrackingUnreadTask);

    }

    /**
     * ThreadMode.MAIN makes the icon changes run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTrackingUnreadEvent(BusEvent.UpdateTrackingUnreadEvent event) {
        updateTrackingTabUnread(AppPreference.isShowTrackingUnreadDot());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotificationEvent(BusEvent.UpdateUnreadNotificationDotEvent event) {
        showTabUnreadDot();
    }

    @Subscribe
    public void onOpenTrackingTabEvent(BusEvent.OpenTrackingTabEvent event) {
        mBottomBar.getTabWithId(R.id.tab_tracking).performClick();
    }

  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The deep link is handled only on a fresh creation, so a recreation with saved state
        // doesn't open the share chooser again.
        if (savedInstanceState == null && getIntent().getData() != null) {
            checkBeldarixDeepLink(getIntent().getData());
        }
        // Posting to the pager delays the channel check until the pager's queued work has run; it
        // is skipped if the pager doesn't exist yet.
        if (mViewPager != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    checkArticleChannelClick(getIntent());
                }
            });
        }
        checkLanguageExchangeIntent();
    }


    // On the first resume, check the notification settings after a short delay.
    @Override
    protected void onResume() {
        super.onResume();
        if (firstCreated) {
            firstCreated = false;
            // The timer is bound to ON_STOP, so leaving within 1 s cancels it. Because
            // firstCreated is already false by then, the check is not tried again. The state test
            // guards against delivery after the activity has left the started state.
            Observable.timer(1L, TimeUnit.SECONDS)
                    .compose(RxUtils.networkRequest())
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_STOP))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                checkAppNotificationSetting();
                            }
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
        // Sends the launch-finished event once, then clears the flag until onBackPressed sets it
        // again.
        if (startFromLauncher) {
            startFromLauncher = false;
            GAHelper.trackAppEventsAction("APP_DID_FINISH_LAUNCH", null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        // On any tab other than home, back switches to home. On home it clears the first-open
        // flag, resets the launch flag and finishes the activity.
        if (mLastTabIndex != 0) {
            mBottomBar.getTabWithId(R.id.tab_home).performClick();
        }else {
            if (isFirstOpenAppAfter2) {
                isFirstOpenAppAfter2 = false;
                AppPreference.setNotFirstOpenAppAfterVersion2();
            }
            startFromLauncher = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message, which stops the
        // self-rescheduling polling and upload loops.
        uiHandler.removeCallbacksAndMessages(null);
        DownloadUtil.getInstance().unregisterDownloadStatusReceiver(this);
    }
}
