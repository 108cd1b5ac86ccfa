/*
 * Base activity that wraps the context for language and font scaling, sets the layout a subclass
 * supplies, registers on the event bus and then runs initView, initListener and initData in that
 * order. Most bus handlers act only when this class's simple name matches the name CommonUtils
 * reports as the current activity, so other live activities ignore the same event. Logout, whether
 * direct or after the server call in doLogout, clears WebView and app cookies and the stored user,
 * then posts change events. onPause and onResume share a stored resume counter that reopens
 * StartActivity after enough returns from the background. Any user-info change rebuilds the
 * launcher shortcuts once the main thread is idle.
 */
package com.nortatra.news.arms;

import com.nortatra.news.util.log.AppLogger;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;

import com.android.arch.base.ui.ITopActivity;
import com.android.arch.context.DFContextPotion;
import com.hjq.language.MultiLanguages;
import com.nortatra.android.commonsdk.util.ClipboardUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.WeakHandler;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.DeepLinkUtil;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.LinkActivity;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.splash.StartActivity;
import com.nortatra.news.ui.userCenter.FavouriteActivity;
import com.nortatra.news.ui.userCenter.FeedbackActivity;
import com.nortatra.news.util.AppFontScaleUtil;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.Foreground;
import com.nortatra.news.util.MainLooper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类，统一处理布局加载、事件总线注册、登出与快捷导航等公共逻辑
 */
public abstract class IBaseActivity extends ITopActivity {

    /**
     * Kept so checkAppNotificationSetting can see a reminder that is already showing and not stack
     * a second one.
     */
    private AlertDialog notifyAlertDialog;

    /**
     * 使用者应该使用这个handler来发送消息
     */
    protected WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message sent through weakHandler goes to the overridable handleMessage;
            // returning true marks it as handled here.
            IBaseActivity.this.handleMessage(msg);
            return true;
        }
    });

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language is applied first and font scale second, so ViewPump wraps a context that is
        // already localized and scaled.
        newBase = MultiLanguages.attach(newBase);
        newBase = AppFontScaleUtil.wrap(newBase);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        // Resource lookups pass through AppFontScaleUtil so they use the same font scale as the
        // wrapped base context.
        return AppFontScaleUtil.getResources(this, super.getResources());
    }

    /**
     * Empty by default; subclasses override it to receive what they post through weakHandler.
     */
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If building the layout throws, the error is logged and the activity finishes, returning
        // before bus registration and the init callbacks, so none of them run without a view.
        try {
            View view = getLayoutResourceView(getLayoutInflater());
            // A null view leaves the content unset but the init callbacks still run.
            if (view != null) {
                setContentView(view);
            }
        } catch (Exception e) {
            AppLogger.logError(e, "");
            finish();
            return;
        }
        // Guards against registering the same instance twice.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this);
        }
        // Tints the status bar with bg_status_bar unless a subclass returns false from
        // useApplyStatusBar.
        if (useApplyStatusBar()) {
            applyStatusBar(true, true, getResources().getColor(R.color.bg_status_bar));
        }
        // 让weakHandler绑定当前页面的生命周期
        getLifecycle().addObserver(weakHandler);
        // Views are set up before listeners and listeners before data, so listeners can reference
        // views and data loading can fill them.
        initView();
        initListener();
        initData();
    }

    /**
     * 获取LayoutView
     *
     * @return LayoutView
     */
    public abstract View getLayoutResourceView(LayoutInflater inflater);

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the page while it is
        // being torn down.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 监听重复登录事件
     *
     * @param event 事件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceUserLogout(BusEvent.ForceUserLogout event) {
        // Every registered activity receives the event; the name check limits the local cleanup to
        // the current page. No server logout call is made on this path.
        if (getClass().getSimpleName().equals(CommonUtils.getCurrentActivityName())) {
            clearInfoAfterLogout(null);
        }
    }

    /**
     * 达到设备绑定帐号数量最大限制事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaxDeviceLimitEvent(BusEvent.MaxDeviceLimitEvent event) {
        if (getClass().getSimpleName().equals(CommonUtils.getCurrentActivityName())) {
            // The dialog cannot be cancelled by back or by an outside touch, so the only way out
            // is OK, which runs the full server logout.
            final Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.force_user_logout)
                    .setPositiveButton(R.string.ok_fine, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doLogout(null);
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Calls the server logout and shows loading on subscribe; both the error and success callbacks
     * hide loading and clear local state, so the user ends up logged out locally even when the
     * request fails. clickListener runs after the cleanup.
     */
    protected void doLogout(final View.OnClickListener clickListener) {
        AuthModule.getLogout()
                // 显示等待框
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(IBaseActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        // The base error handling of ApiObserver still runs before the local
                        // cleanup.
                        super.dealError(failureDTO);
                        UILoadingState.hideLoading();
                        IBaseActivity.this.clearInfoAfterLogout(clickListener);
                    }

                    @Override
                    public void success(String apiRet) {
                        UILoadingState.hideLoading();
                        IBaseActivity.this.clearInfoAfterLogout(clickListener);
                    }
                });
    }

    /**
     * Clears every local trace of the session, then notifies listeners; the listener is called
     * last so it sees the logged-out state.
     */
    private void clearInfoAfterLogout(View.OnClickListener clickListener) {
        // Initialises the legacy CookieSyncManager before CookieManager is used.
        CookieSyncManager.createInstance(DFContextPotion.currentApplication);
        // Removes all WebView cookies without a completion callback, and flush writes the emptied
        // store to disk.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // The app's HTTP cookie jar is separate from WebView cookies and is emptied on its own.
        AppContext.getInstance().getCookieJar().getCookieStore().removeAll();
        AppContext.getInstance().setUser(null);

        // 不再显示未读通知提示
        AppPreference.setShowUnreadNotificationDot(false);
        // The flag is saved before the event is posted so subscribers read the cleared value.
        BusProvider.getInstance().post(new BusEvent.UpdateUnreadNotificationDotEvent());
        // 通知登出状态改变
        BusProvider.getInstance().post(new BusEvent.AuthorizationChangeEvent());
        // A null user here also reaches listenUserInfoChangeEvent in registered activities, which
        // rebuilds the shortcuts.
        BusProvider.getInstance().post(new BusEvent.UserinfoChange(null));

        if (clickListener != null) {
            // The listener gets a null view, so implementations must not use their view argument.
            clickListener.onClick(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToastEvent(BusEvent.ShowToastEvent event) {
        if (getClass().getSimpleName().equals(CommonUtils.getCurrentActivityName())) {
            // A positive resource id wins over the text; with id 0 or less and an empty message
            // nothing is shown.
            if (event.errorMsgId > 0) {
                ToastHelper.toastMessage(getString(event.errorMsgId));
            } else if (!TextUtils.isEmpty(event.errorMsg)) {
                ToastHelper.toastMessage(event.errorMsg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingDialogEvent(BusEvent.ShowLoadingDialogEvent event) {
        // A finishing activity is also skipped, so loading is not shown over a page that is
        // closing.
        if (getClass().getSimpleName().equals(CommonUtils.getCurrentActivityName()) && !this.isFinishing()) {
            UILoadingState.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestFCMPushEvent(BusEvent.TestFCMPushEvent event) {
        if (getClass().getSimpleName().equals(CommonUtils.getCurrentActivityName())) {
            // Shows the pushed content with a Copy button that puts the same text on the
            // clipboard; only an outside touch is blocked from closing it.
            final Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("FCM\u63a8\u9001\u901a\u77e5\u5185\u5bb9)")
                    .setMessage(event.content)
                    .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardUtils.copyText(event.content);
                            ToastHelper.toastMessage("Copy Succeed");
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread; the profile is refreshed only
     * on the current page and only while logged in.
     */
    @Subscribe
    public void onUpdateUserProfileEvent(BusEvent.UpdateUserProfileEvent event) {
        if (getClass().getSimpleName().equals(CommonUtils.getCurrentActivityName())
                && AppContext.getInstance().isLogined()) {
            refreshUserProfile();
        }
    }

    protected void refreshUserProfile() {
        // On success the profile is stored in AppContext and UserinfoChange is posted, which in
        // turn rebuilds shortcuts; errors are left to ApiObserver, and the request is dropped when
        // the activity is destroyed.
        UserModule.getUserProfile()
                .compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>() {
                    @Override
                    public void success(User user) {
                        AppContext.getInstance().setUser(user);
                        BusProvider.getInstance().post(new BusEvent.UserinfoChange(user));
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the screen is reported again each time the page becomes
        // visible.
        trackingScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从后台返回的次数达到间隔时，重新打开启动页
        try {
            // The counter grows in onPause; once it reaches the interval the next resume opens
            // StartActivity and resets it to 0. For example, with an interval of 3, the third time
            // the app goes to background from a counted page makes the count 3, and the following
            // resume relaunches the start page. A failure reading the preferences is logged and
            // the resume continues.
            int resumingCount = AppPreference.getResumingCount();
            int resumingInterval = AppPreference.getResumingInterval();
            AppLogger.log("resumingCount:" + resumingCount + ",resumingInterval:" + resumingInterval);
            if (resumingCount >= resumingInterval) {
                // LinkActivity and StartActivity do not relaunch, and the count is not reset
                // there, so the next other activity to resume triggers it.
                if (!(this instanceof LinkActivity) && !(this instanceof StartActivity)) {
                    Intent intent = new Intent(this, StartActivity.class);
                    intent.putExtra("resuming", "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppPreference.setResumingCount(0);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e, "");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts only when the whole app has gone to the background, not when moving between its
        // own pages, and only for the three listed page types.
        if (Foreground.isAppIsInBackground(this)) {
            if (this instanceof MaterialMainActivity || this instanceof ArticleContentActivity || this instanceof RelatedArticleListActivity) {
                AppLogger.log(this + " resuming count +1");
                // 属于App，已在后台，次数+1
                AppPreference.addResumingCount();
            }
        }
    }

    /**
     * 子类可重写，是否使用状态栏着色
     *
     * @return 是否着色
     */
    protected boolean useApplyStatusBar() {
        // Tinting is on unless a subclass overrides this.
        return true;
    }

    /**
     * Called from onStart for each subclass to report its screen.
     */
    protected abstract void trackingScreen();

    /**
     * 检测app通知权限是否开启，没有开启会有弹窗提醒
     */
    public void checkAppNotificationSetting() {
        // Returns early while a reminder is on screen so only one is ever open.
        if (notifyAlertDialog != null && notifyAlertDialog.isShowing()) {
            return;
        }
        // 告知用户开启通知权限
        if (!NotificationManagerCompat.from(IBaseActivity.this).areNotificationsEnabled() && AppPreference.isNotificationRemind()) {
            // Both buttons turn the reminder preference off, so after one answer it is not offered
            // again; closing by the back key leaves the preference on, so it can appear again
            // later.
            notifyAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.reminder_user_open_app_notification_body)
                    .setPositiveButton(R.string.setting_in_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppPreference.setNotificationRemind(false);
                            // Opens the system notification settings for this app.
                            AppExtKt.invokeAppNotificationSetting(IBaseActivity.this);
                        }
                    }).setNegativeButton(R.string.close_ee, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppPreference.setNotificationRemind(false);
                        }
                    })
                    .create();
            notifyAlertDialog.setCanceledOnTouchOutside(false);
            notifyAlertDialog.show();
        }
    }

    /**
     * 监听用户信息变更
     *
     * @param event
     */
    @Subscribe
    public void listenUserInfoChangeEvent(BusEvent.UserinfoChange event) {
        // Any UserinfoChange, from login, logout or a profile refresh, rebuilds the shortcuts.
        dynamicShortcutLabels();
    }

    /**
     * 注册动态shortcuts
     */
    public void dynamicShortcutLabels() {
        /**等主线程空闲时再注册*/
        MainLooper.getInstance().post(new Runnable() {

            @Override
            public void run() {

                try {
                    // This runnable runs on the main looper's thread, so Looper.myQueue adds the
                    // idle handler to the main queue and the work waits until that queue has no
                    // pending messages.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            try {
                                // ShortcutManager exists from API 25, so older devices skip
                                // shortcut registration.
                                if (Build.VERSION.SDK_INT >= 25) {
                                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                                    if (shortcutManager != null) {
                                        AppLogger.log("maxShortcutCount : " + shortcutManager.getMaxShortcutCountPerActivity());
                                        // The two fixed shortcuts come first, then two for a
                                        // logged-in user or one for an anonymous user, giving four
                                        // or three in total; setDynamicShortcuts replaces the
                                        // whole dynamic set, and a platform rejection is caught
                                        // and logged below.
                                        List<ShortcutInfo> list = createStaticShortcuts();
                                        if (AppContext.getInstance().isLogined()) {
                                            list.addAll(createShortcutForLoginUserDynamic());
                                        } else {
                                            list.addAll(createShortcutForAnonymousUserDynamic());
                                        }
                                        shortcutManager.setDynamicShortcuts(list);
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.logError(e, "");
                            }
                            // Returning false removes the idle handler after one run, so each
                            // change registers shortcuts once.
                            return false;
                        }
                    });
                } catch (Throwable t) {
                    // Failure to add the idle handler is logged and shortcuts stay as they were.
                    AppLogger.tag("Ads").i(t, "Oops!");

                }
            }
        });
    }

    /**
     * TargetApi only silences the lint check; the SDK_INT check in the caller guards these
     * builders.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private List<ShortcutInfo> createShortcutForLoginUserDynamic() {
        List<ShortcutInfo> list = new ArrayList<>();
        // Shortcut ids are fixed, so setting them again updates the same shortcuts instead of
        // adding new ones.
        ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "dynamic_shortcut_favorite")
                .setShortLabel(getString(R.string.user_favourites))
                .setLongLabel(getString(R.string.user_favourites))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_favorite))
                .setIntent(new Intent(Intent.ACTION_VIEW).setClass(this, FavouriteActivity.class).setData(Uri.parse(DeepLinkUtil.DEEP_FAVORITES_PAGE)))
                .build();
        list.add(shortcut1);

        // The hot-topics id matches the anonymous list, so this shortcut keeps its identity across
        // login and logout.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "dynamic_shortcut_hot_topics")
                .setShortLabel(getString(R.string.hot_channels_simply))
                .setLongLabel(getString(R.string.hot_channels_simply))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_topic))
                .setIntent(new Intent(Intent.ACTION_VIEW).setClass(this, MaterialMainActivity.class).setData(Uri.parse(DeepLinkUtil.DEEP_HOT_TOPICS)))
                .build();
        list.add(shortcut);

        return list;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private List<ShortcutInfo> createShortcutForAnonymousUserDynamic() {
        List<ShortcutInfo> list = new ArrayList<>();
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "dynamic_shortcut_hot_topics")
                .setShortLabel(getString(R.string.hot_channels_simply))
                .setLongLabel(getString(R.string.hot_channels_simply))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_topic))
                .setIntent(new Intent(Intent.ACTION_VIEW).setClass(this, MaterialMainActivity.class).setData(Uri.parse(DeepLinkUtil.DEEP_HOT_TOPICS)))
                .build();
        list.add(shortcut);
        return list;
    }

    /**
     * 创建固定的快捷导航（反馈、推荐）
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private List<ShortcutInfo> createStaticShortcuts() {
        // Built anew on each call, so labels follow the current language.
        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

        Intent autoIntent5 = new Intent(Intent.ACTION_VIEW)
                .setClass(this, FeedbackActivity.class)
                .setData(Uri.parse(DeepLinkUtil.DEEP_FEEDBACK_PAGE));

        ShortcutInfo shortcut5 = new ShortcutInfo.Builder(this, "dynamic_shortcut_id_feedback")
                .setShortLabel(getString(R.string.feedback))
                .setLongLabel(getString(R.string.feedback))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_feedback))
                .setIntent(autoIntent5)
                .build();
        shortcutInfoList.add(shortcut5);

        Intent autoIntent6 = new Intent(Intent.ACTION_VIEW)
                .setClass(this, MaterialMainActivity.class)
                .setData(Uri.parse(DeepLinkUtil.DEEP_RECOMMEND_BELDARIX));

        // Unlike the others, this shortcut uses a shorter short label and a longer long label.
        ShortcutInfo shortcut6 = new ShortcutInfo.Builder(this, "dynamic_shortcut_id_recommend")
                .setShortLabel(getString(R.string.recommend_beldarix))
                .setLongLabel(getString(R.string.recommend_beldarix_to_friends))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_invite))
                .setIntent(autoIntent6)
                .build();
        shortcutInfoList.add(shortcut6);

        return shortcutInfoList;
    }
}
