/*
 * Base for the app's screens: it joins the event bus in onCreate and leaves it in onDestroy. Its
 * bus handlers for loading, toasts, the forced-logout prompt and the test push dialog act only
 * when the receiving screen's simple class name matches the one ActivityUtils reports as current,
 * so a single open screen reacts. onPause and onResume share a resume counter in AppPreference:
 * going to background from the main, article or related-article screen adds one, and once the
 * count reaches the stored interval the next resume of a screen other than LinkActivity or
 * StartActivity starts StartActivity and resets it. Login state drives the unread-notification
 * dot, profile refresh, logout cleanup and the launcher shortcuts, which are rebuilt on each
 * UserinfoChange event.
 */
package com.nortatra.news.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;

import com.hjq.language.MultiLanguages;
import com.orhanobut.logger.Logger;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.DeepLinkUtil;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.UnreadNotification;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.listener.NoParamCallBack;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.module.NotificationModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.LinkActivity;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.splash.StartActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.userCenter.FavouriteActivity;
import com.nortatra.news.ui.userCenter.FeedbackActivity;
import com.nortatra.news.util.Foreground;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.news.arms.IBaseActivity;
import com.android.arch.di.component.AppComponent;
import io.galvafen.library.mvp.util.ActivityUtils;
import io.galvafen.library.mvp.util.AppUtils;
import com.nortatra.android.commonsdk.util.ClipboardUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import io.galvafen.library.mvp.util.StatusBarUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends IBaseActivity {
    /**
     * Held so checkAppNotificationSetting can see whether its prompt is already on screen and
     * avoid stacking a second one.
     */
    private AlertDialog     notifyAlertDialog;

    /**
     * 初始化ActivityComponent
     */
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * The layout this screen is built from; 0 for a screen that sets its content itself, in
     * beforeInitView or in onCreate.
     */
    public int getLayoutResourceId() {
        // Returning 0 makes getLayoutResourceView return null instead of inflating anything.
        return 0;
    }

    /**
     * Runs first when the screen is built, before the layout and the init steps.
     */
    protected void beforeInitView() {
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // beforeInitView runs before getLayoutResourceId is read, so a subclass can decide there
        // which layout to return. A non-zero id is inflated with no parent, so the layout params
        // written on the XML root are not applied.
        beforeInitView();
        int layoutId = getLayoutResourceId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check keeps this screen from being registered with the bus twice.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this);
        }

        // The navigation bar is tinted with bg_status_bar before the superclass builds the screen;
        // a subclass returning false from renderStatusBar keeps the default colour.
        if(renderStatusBar()) {
            StatusBarUtils.setNavigationBarColor(this, getResources().getColor(R.color.bg_status_bar));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // MultiLanguages applies the chosen language to the base context first, and ViewPump then
        // wraps that localized context so it can intercept view inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(MultiLanguages.attach(newBase)));
    }

    protected boolean renderStatusBar() {
        return true;
    }

    /**
     * The prompt appears only while system notifications are off and the reminder preference is
     * still on. Either button turns the reminder off, so after one answer the prompt does not
     * return; closing it with the back key leaves the reminder on, because setCancelable is not
     * turned off and only outside touches are blocked.
     */
    public void checkAppNotificationSetting() {
        // Returns early while an earlier prompt is still on screen.
        if (notifyAlertDialog != null && notifyAlertDialog.isShowing()) { return; }
        boolean isNotificationEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isNotificationEnable && AppPreference.isNotificationRemind()) {
            notifyAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.reminder_user_open_app_notification_body)
                    .setPositiveButton(R.string.setting_in_now, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The reminder is cleared before the settings page opens, so it stays
                            // off whatever the user does there.
                            AppPreference.setNotificationRemind(false);
                            AppExtKt.invokeAppNotificationSetting(BaseActivity.this);
                        }
                    }).setNegativeButton(R.string.close_ee, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppPreference.setNotificationRemind(false);
                        }
                    }).create();
            notifyAlertDialog.setCanceledOnTouchOutside(false);
            notifyAlertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Example: with an interval of 3, three trips to the background from the tracked
            // screens make the count 3, and the next resume here launches StartActivity with the
            // "resuming" extra and sets the count to 0. If startActivity throws, the reset is
            // skipped and the count stays at the threshold for the next resume; the exception is
            // only logged.
            if (AppPreference.getResumingCount() >= AppPreference.getResumingInterval()) {
                if (!(((Object) this) instanceof LinkActivity) && !(((Object) this) instanceof StartActivity)) {
                    Intent i = new Intent(this, StartActivity.class);
                    i.putExtra("resuming", "");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    AppPreference.setResumingCount(0);
                }
            }
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Counts only when the whole app is going to background, and only from these three
        // screens, so moving between screens inside the app never adds to the counter.
        if (Foreground.isAppIsInBackground(this)) {
            if (((Object) this) instanceof MaterialMainActivity
                    || ((Object) this) instanceof ArticleContentActivity
                    || ((Object) this) instanceof RelatedArticleListActivity) {
                AppPreference.addResumingCount();
            }
        }
    }

    /** 跟踪标准屏幕事件 */
    protected abstract void trackingScreen();
    protected void manualTrackingScreenEvent() {}

    @Override
    protected void onStart() {
       super.onStart();
        // Runs on every onStart, so coming back from another screen or from the background records
        // the screen again.
        trackingScreen();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; it happens before super.onDestroy.
        BusProvider.getInstance()
                .unregister(this);

        super.onDestroy();
    }

    /**
     * Does nothing while logged out, and then the callback is never called. The dot is raised only
     * when the latest id differs from the saved one, the count is non-zero and the id is not "0";
     * saving the id stops the same notification from raising it again. Example: saved "a", server
     * returns count 2 and id "b": "b" is saved, the dot flag is set and the event posted; a later
     * reply with "b" changes nothing. The callback runs on error and on any non-null reply, but
     * not on a null one.
     */
    protected void getUnreadNotificationCount (final NoParamCallBack noParamCallBack) {
        if (AppContext.getInstance().isLogined()) {
            try {
                NotificationModule.getUnreadNotification()
                        .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(new ApiObserver<UnreadNotification>() {
                            @Override
                            public void success(UnreadNotification ur) {
                                if (ur != null) {
                                    if (!AppPreference.getLastNotificationUUID().equals(ur.getLatest_notification_id())) {
                                        if (ur.getCount() != 0 && !"0".equals(ur.getLatest_notification_id())) {
                                            // 红点显示
                                            AppPreference.saveLastNotificationUUID(ur.getLatest_notification_id());
                                            AppPreference.setShowUnreadNotificationDot(true);
                                            BusProvider.getInstance().post(new BusEvent.UpdateUnreadNotificationDotEvent());
                                        }
                                    }

                                    if (noParamCallBack != null) {
                                        noParamCallBack.completion();
                                    }
                                }
                            }

                            @Override
                            public void dealError(FailureDTO failureDTO) {
                                super.dealError(failureDTO);

                                if (noParamCallBack != null) {
                                    noParamCallBack.completion();
                                }
                            }
                        });
            } catch (Exception e) {

            }
        }
    }

    @Subscribe
    public void onUpdateUserProfileEvent(BusEvent.UpdateUserProfileEvent event) {
        // With no thread mode given, this runs on the thread that posted the event, and only the
        // current, logged-in screen refreshes, so one event triggers one request.
        if (this.getClass().getSimpleName().equals(ActivityUtils.getCurrentActivityName())) {
            if (AppContext.getInstance().isLogined()) {
                refreshUserProfile();
            }
        }
    }

    protected void refreshUserProfile() {
        // On success the user is stored in AppContext and UserinfoChange is posted, which makes
        // every registered screen rebuild its shortcuts through listenUserInfoChangeEvent; errors
        // are left to ApiObserver.
        UserModule.getUserProfile()
                .compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>() {
                    @Override
                    public void success(User object) {
                        AppContext.getInstance().setUser(object);
                        BusProvider.getInstance().post(new BusEvent.UserinfoChange(object));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingDialogEvent(BusEvent.ShowLoadingDialogEvent event) {
        if (this.getClass().getSimpleName().equals(ActivityUtils.getCurrentActivityName())) {
            // A screen that is already finishing shows no loading dialog, since a dialog on a
            // closing window can fail.
            if (isFinishing()) {
                return;
            }
            UIHelper.showLoading(this, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToastEvent(BusEvent.ShowToastEvent event) {
        if (this.getClass().getSimpleName().equals(ActivityUtils.getCurrentActivityName())) {
            // A positive resource id wins over the text. Example: errorMsgId 0 with an empty
            // errorMsg shows nothing.
            if (event.errorMsgId > 0) {
                UIHelper.toastMessage(this, getString(event.errorMsgId));
            } else if (!TextUtils.isEmpty(event.errorMsg)) {
                UIHelper.toastMessage(this, event.errorMsg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceUserLogout(BusEvent.ForceUserLogout event) {
        if (this.getClass().getSimpleName().equals(ActivityUtils.getCurrentActivityName())) {
            // The dialog cannot be closed by back or an outside touch, so the only way out is OK,
            // which logs out with no follow-up listener.
            AlertDialog logoutDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.force_user_logout)
                    .setPositiveButton(R.string.ok_fine, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            doLogout(null);
                        }
                    })
                    .setCancelable(false)
                    .create();
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.show();
        }
    }

    protected void doLogout(final View.OnClickListener onClickListener) {
        // subscribeOn the main thread makes doOnSubscribe, and so showLoading, run on the main
        // thread. Success and error both hide the loading and clear local login state, so the user
        // is logged out locally even when the server call fails.
        AuthModule.getLogout()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UIHelper.showLoading(BaseActivity.this, null);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String object) {
                        UIHelper.hideLoading();

                        clearInfoAfterLogout(onClickListener);
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        UIHelper.hideLoading();

                        clearInfoAfterLogout(onClickListener);
                    }
                });
    }

    /**
     * CookieSyncManager.createInstance must precede getInstance on old platforms. Before API 21
     * cookies are persisted with sync; from 21 on they use flush. The WebView's cookies and the API
     * client's cookie store are both emptied fully.
     */
    private void clearInfoAfterLogout(View.OnClickListener onClickListener) {
        // 清除cookies
        CookieSyncManager.createInstance(AppUtils.getApp());
        CookieManager.getInstance().removeAllCookies(null);
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        AppContext.getInstance().getCookieJar().getCookieStore().removeAll();

        // 清除UserInfo
        AppContext.getInstance().setUser(null);

        // 清除showUnreadNotificationDot
        AppPreference.setShowUnreadNotificationDot(false);
        // Posted after the flag is cleared so listening screens hide the dot.
        BusProvider.getInstance().post(new BusEvent.UpdateUnreadNotificationDotEvent());

        BusProvider.getInstance().post(new BusEvent.AuthorizationChangeEvent());
        // A null UserinfoChange also makes listenUserInfoChangeEvent rebuild the shortcuts as for
        // an anonymous user.
        BusProvider.getInstance().post(new BusEvent.UserinfoChange(null));

        if (onClickListener != null) {
            // The listener runs last, after all local state is cleared, and receives a null view.
            onClickListener.onClick(null);
        }
    }

    @Subscribe
    public void listenUserInfoChangeEvent(BusEvent.UserinfoChange userinfoChange) {
        // Every registered screen receives this, so the shortcuts may be rebuilt several times;
        // setDynamicShortcuts replaces the whole set each time, so the last call wins.
        dynamicShortcutLabels();
    }

    /**
     * Only on API 25 and later. The list is the two fixed items plus favourites and hot topics for
     * a logged-in user (four in all), or plus hot topics only for an anonymous one (three).
     * Because the whole set is replaced, the favourites shortcut disappears after logout. Any
     * exception, such as one from exceeding the platform's shortcut limit, is logged and the
     * previous set stays.
     */
    public void dynamicShortcutLabels() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);

                if (shortcutManager != null) {
                    // Logs the platform limit that the list built below must stay within.
                    Logger.d("maxShortcutCount : " + shortcutManager.getMaxShortcutCountPerActivity());
                    List<ShortcutInfo> shortcutInfos = createStaticShortcuts();
                    if (AppContext.getInstance().isLogined()) {
                        shortcutInfos.addAll(createShortcutForLoginUserDynamic());
                    } else {
                        shortcutInfos.addAll(createShortcutForAnonymousUserDynamic());
                    }
                    shortcutManager.setDynamicShortcuts(shortcutInfos);
                }
            }
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }

    /** 增加FeedBack + Recommend App 快捷方式 */
    private List<ShortcutInfo> createStaticShortcuts() {
        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        // Each shortcut has a fixed id and an explicit target class, plus a deep-link URI from
        // DeepLinkUtil as the intent data; ACTION_VIEW is set because launcher shortcuts require
        // an intent action.
        shortcutInfos.add(new ShortcutInfo.Builder(this, "dynamic_shortcut_id_feedback")
                .setShortLabel(this.getString(R.string.feedback))
                .setLongLabel(this.getString(R.string.feedback))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_feedback))
                .setIntent(
                        new Intent(
                                Intent.ACTION_VIEW,
                                null,
                                this,
                                FeedbackActivity.class)
                                .setData(Uri.parse(DeepLinkUtil.DEEP_FEEDBACK_PAGE)))
                .build());

        shortcutInfos.add(new ShortcutInfo.Builder(this, "dynamic_shortcut_id_recommend")
                .setShortLabel(this.getString(R.string.recommend_beldarix))
                .setLongLabel(this.getString(R.string.recommend_beldarix_to_friends))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_invite))
                .setIntent(
                        new Intent(
                                Intent.ACTION_VIEW,
                                null,
                                this,
                                MaterialMainActivity.class)
                                .setData(Uri.parse(DeepLinkUtil.DEEP_RECOMMEND_BELDARIX)))
                .build());
        return shortcutInfos;
    }

    /** 针对登录用户的Shortcut Item */
    private List<ShortcutInfo> createShortcutForLoginUserDynamic() {
        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        shortcutInfos.add(new ShortcutInfo.Builder(this, "dynamic_shortcut_favorite")
                .setShortLabel(this.getString(R.string.user_favourites))//收藏
                .setLongLabel(this.getString(R.string.user_favourites))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_favorite))
                .setIntent(
                        new Intent(
                                Intent.ACTION_VIEW,
                                null,
                                this,
                                FavouriteActivity.class)
                                .setData(Uri.parse(DeepLinkUtil.DEEP_FAVORITES_PAGE)))
                .build());

        // Uses the same id as the anonymous hot-topics item, so that shortcut keeps its identity
        // when the login state changes.
        shortcutInfos.add(new ShortcutInfo.Builder(this, "dynamic_shortcut_hot_topics")
                .setShortLabel(this.getString(R.string.hot_channels_simply))
                .setLongLabel(this.getString(R.string.hot_channels_simply))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_topic))
                .setIntent(
                        new Intent(
                                Intent.ACTION_VIEW,
                                null,
                                this,
                                MaterialMainActivity.class)
                                .setData(Uri.parse(DeepLinkUtil.DEEP_HOT_TOPICS)))
                .build());
        return shortcutInfos;
    }

    /** 针对未登录用户的Shortcut Item */
    private List<ShortcutInfo> createShortcutForAnonymousUserDynamic() {
        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        // Identical to the logged-in hot-topics item, so only the favourites shortcut differs
        // between the two states.
        shortcutInfos.add(new ShortcutInfo.Builder(this, "dynamic_shortcut_hot_topics")
                .setShortLabel(this.getString(R.string.hot_channels_simply))
                .setLongLabel(this.getString(R.string.hot_channels_simply))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_topic))
                .setIntent(
                        new Intent(
                                Intent.ACTION_VIEW,
                                null,
                                this,
                                MaterialMainActivity.class)
                                .setData(Uri.parse(DeepLinkUtil.DEEP_HOT_TOPICS)))
                .build());
        return shortcutInfos;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestFCMPushEvent(final BusEvent.TestFCMPushEvent event) {
        if (this.getClass().getSimpleName().equals(ActivityUtils.getCurrentActivityName())) {
            // Only the current screen shows it. An outside touch does not close it but back does;
            // Copy puts the event text on the clipboard and toasts through the application
            // context.
            AlertDialog logoutDialog = new AlertDialog.Builder(this)
                    .setTitle("FCM Push Notification")
                    .setMessage(event.content)
                    .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardUtils.copyText(event.content);
                            UIHelper.toastMessage(AppUtils.getApp(), "Copy Succeed");
                        }
                    })
                    .create();
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.show();
        }
    }
}
