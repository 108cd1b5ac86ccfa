/*
 * Runs the user-center screen: it looks up a fixed set of row views, routes all their taps through
 * one click handler, and fills the labels from the user held in AppContext. Lifecycle callbacks
 * drive the refreshes. initView finds the views and, on Android 12 and later, may fade in a banner
 * asking the user to enable app links. initListener attaches this fragment as the click listener.
 * initData and onResume measure the cache size, onVisible loads favourite totals and the unread
 * dot, and onResume rebuilds logged-in versus guest state and the membership labels through
 * updateUIForUserStatus. Event bus subscribers re-run parts of the same refresh when user info,
 * favourites or unread notifications change.
 */
package com.nortatra.news.ui.userCenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Profile;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.dialog.UserNicknameDialog;
import com.nortatra.news.ui.notification.NotificationListActivity;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.user_center.UserFollowsActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.web.WebVariables;
import com.nortatra.news.ui.widget.userCenter.UserCenterRowItem;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Serves as the click listener for every row registered in initListener. It also implements
 * OnConnectionFailedListener, whose callback is left empty.
 */
public class UserCenterFragment extends BaseMVCFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private TextView tv_login;
    private TextView tv_user_name;
    private LinearLayout ll_logout;
    private TextView tv_user_email;
    private LinearLayout llv_user_badge;
    private UserCenterRowItem rl_member_benefits;
    private UserCenterRowItem rl_join_vip;
    private LinearLayout userVipContainer;
    private LinearLayout premiumLabelContainer;
    private LinearLayout plusLabelContainer;
    private TextView tvVipPremiumLabel;
    private LinearLayout memberLabelContainer;
    private TextView tvVipMemberLabel;
    private RelativeLayout rlPendingChangeEmailContainer;
    private TextView tvResendVerificationEmail;
    private TextView tvCancelChangeEmail;
    private TextView tvVipPlusLabel;
    private UserCenterRowItem rl_user_wallet;

    private RelativeLayout rlAccountSetting; // 賬戶

    private UserCenterRowItem rl_paid_management; // 付款管理
    private UserCenterRowItem rl_push_notification; // 推送設定
    private UserCenterRowItem rl_comments;// 我的評論
    private UserCenterRowItem rl_notifications; // 最新修訂通知

    private UserCenterRowItem rl_collection;//我的收藏
    private UserCenterRowItem rl_font_scale_settings;//字體設定
    private UserCenterRowItem rl_tracking;//追蹤編輯、作者、標籤
    private UserCenterRowItem rl_clean_cache;//清除緩存
    private UserCenterRowItem rl_feedback;//反饋意見
    private UserCenterRowItem rl_about;//關於

    private UserCenterRowItem rl_whatsnewpage; // 版本更新內容

    private UserCenterRowItem rl_inviteFriend;

    /**
     * Last size reported by CommonUtils.getAppCacheFileSize. The clear-cache dialog quotes it in
     * its toast, so it stays 0 until the first measurement callback arrives and is only replaced
     * by a later measurement.
     */
    private long mAppCacheSize = 0;

    /**
     * Banner prompting the user to allow the app to open its links. It is shown by initView and
     * hidden by hideRemindBindAppLinks.
     */
    private View ll_bind_app_links;
    private ImageView iv_app_links_close;
    private TextView tv_app_links_title;

    /**
     * Inflated without attaching to the container. initView later reads every view through
     * getView(), so this view must already be the fragment's root by then.
     */
    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    @Override
    protected void trackingScreen() {
        // Reports the screen name used by analytics for this page.
        GAHelper.trackScreen("PROFILE_CENTER", null, null);
    }

    @Override
    public void initData() {
        // Cache size is delivered through a callback that writes both mAppCacheSize and the
        // clear-cache label, so rl_clean_cache must already be looked up by initView when it
        // fires.
        CommonUtils.getAppCacheFileSize(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long size) {
                mAppCacheSize = size;
                rl_clean_cache.setRightLabelText(FileUtils.formatFileSize(size));
                return null;
            }
        });
        // The version label is a fixed string rather than one read from the package.
        rl_about.setRightLabelText("v2.7.4");
        // The red dot on the what's-new row is hidden once the stored code parses to 981 or more.
        // For example, stored "981" hides it, while a missing or empty value shows it. Tapping
        // that row in onClick stores "981", so the dot stays hidden on later visits.
        String new_version_code = Config.getString("check_new_version_code");
        if (!StringUtils.isEmpty(new_version_code) && 981 <= Integer
                .parseInt(new_version_code)) {
            rl_whatsnewpage.setRedDotVisibility(View.INVISIBLE);
        } else {
            rl_whatsnewpage.setRedDotVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        tv_login.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        tvResendVerificationEmail.setOnClickListener(this);
        tvCancelChangeEmail.setOnClickListener(this);
        rlAccountSetting.setOnClickListener(this);
        rl_font_scale_settings.setOnClickListener(this);
        rl_clean_cache.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        rl_tracking.setOnClickListener(this);
        rl_comments.setOnClickListener(this);
        rl_notifications.setOnClickListener(this);
        rl_whatsnewpage.setOnClickListener(this);
        rl_push_notification.setOnClickListener(this);
        rl_paid_management.setOnClickListener(this);
        rl_join_vip.setOnClickListener(this);
        rl_member_benefits.setOnClickListener(this);
        rl_user_wallet.setOnClickListener(this);
        rl_inviteFriend.setOnClickListener(this);
        iv_app_links_close.setOnClickListener(this);
        ll_bind_app_links.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        // Every lookup goes through getView() rather than the view parameter, so it relies on the
        // fragment's root view being set.
        CommonUtils.setAppBarShadow(DFContextPotion.currentApplication, getView().findViewById(R.id.title_bar));
        rl_paid_management = (UserCenterRowItem) getView().findViewById(R.id.rl_paid_management);
        rl_whatsnewpage = (UserCenterRowItem) getView().findViewById(R.id.rl_whatsnewpage);

        rl_comments = (UserCenterRowItem) getView().findViewById(R.id.rl_comments);
        rl_notifications = (UserCenterRowItem) getView().findViewById(R.id.rl_notifications);
        rl_member_benefits = (UserCenterRowItem) getView().findViewById(R.id.rl_member_benefits);
        rl_user_wallet = (UserCenterRowItem) getView().findViewById(R.id.rl_user_wallet);
        rl_join_vip = (UserCenterRowItem) getView().findViewById(R.id.rl_join_vip);
        userVipContainer = getView().findViewById(R.id.userVipContainer);
        plusLabelContainer = getView().findViewById(R.id.plusLabelContainer);
        premiumLabelContainer = getView().findViewById(R.id.premiumLabelContainer);
        memberLabelContainer = getView().findViewById(R.id.memberLabelContainer);
        tvVipPremiumLabel = getView().findViewById(R.id.tvVipPremiumLabel);
        tvVipMemberLabel = getView().findViewById(R.id.tvVipMemberLabel);
        tvVipPlusLabel = getView().findViewById(R.id.tvVipPlusLabel);
        tv_login = (TextView) getView().findViewById(R.id.tv_login);
        tv_user_name = (TextView) getView().findViewById(R.id.tv_user_name);
        tv_user_email = (TextView) getView().findViewById(R.id.tv_user_email);
        ll_logout = (LinearLayout) getView().findViewById(R.id.ll_logout);
        rlAccountSetting = (RelativeLayout) getView().findViewById(R.id.rlAccountSetting);
        rlPendingChangeEmailContainer = getView().findViewById(R.id.rlPendingChangeEmailContainer);
        tvResendVerificationEmail = getView().findViewById(R.id.tvResendVerificationEmail);
        tvCancelChangeEmail = getView().findViewById(R.id.tvCancelChangeEmail);
        llv_user_badge = (LinearLayout) getView().findViewById(R.id.llv_user_badge);
        rl_push_notification = (UserCenterRowItem) getView().findViewById(R.id.rl_push_notification);
        rl_font_scale_settings = (UserCenterRowItem) getView().findViewById(R.id.rl_font_scale_settings);
        rl_clean_cache = (UserCenterRowItem) getView().findViewById(R.id.rl_clean_cache);
        rl_feedback = (UserCenterRowItem) getView().findViewById(R.id.rl_feedback);
        rl_about = (UserCenterRowItem) getView().findViewById(R.id.rl_about);
        rl_collection = (UserCenterRowItem) getView().findViewById(R.id.rl_collection);
        rl_tracking = (UserCenterRowItem) getView().findViewById(R.id.rl_tracking);
        rl_inviteFriend = getView().findViewById(R.id.rl_inviteFriend);
        ll_bind_app_links = getView().findViewById(R.id.ll_bind_app_links);
        tv_app_links_title = getView().findViewById(R.id.tv_app_links_title);
        iv_app_links_close = getView().findViewById(R.id.iv_app_links_close);
        // DomainVerificationManager exists only from API 31 (S), so the app-links check is skipped
        // on older devices. The banner appears only when checkGrantedAppLinks returns 0. A result
        // of 1 (main host selected) or -1 (lookup failed) leaves it hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkGrantedAppLinks() == 0) {
                // The listener makes the banner visible when the animation starts, so it appears
                // and then fades up to full opacity in one pass.
                ll_bind_app_links.animate()
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                ll_bind_app_links.setVisibility(View.VISIBLE);
                            }
                        })
                        .alpha(1).start();
                // The reminder text and the "go next" text are joined with two spaces, and the
                // bold style is applied through SpanUtils after the second segment is appended.
                tv_app_links_title.setText(new SpanUtils().append(mHostContext.getString(R.string.remind_bind_app_links)).append("  " + mHostContext.getString(R.string.go_next)).setBold().create());
            }
        }
    }

    @Override
    public void onVisible() {
        // Only a logged-in user triggers the favourites request and the notification dot refresh
        // here. For guests these labels are left as updateUIForUserStatus set them.
        super.onVisible();
        if (AppContext.getInstance().isLogined()) {
            getFavouriteArticle();
            showUnreadNotificationDotOrNot();
        }
    }

    /**
     * Sends two favourite-count requests, one for articles and one for salons, and zip waits for
     * both before summing them. Each response has no body, so the counts come from headers through
     * ApiDataHelper.extractTotalCountAndPageKeys. For example, 12 articles and 3 salons give the
     * label "15". If either request fails, dealError blanks the label. Binding to ON_DESTROY stops
     * callbacks from reaching the views after the fragment is destroyed.
     */
    private void getFavouriteArticle() {
        Observable.zip(
                APIClient.getInstance().getContentService().issueGetUserFavoritesCount(AppLanguageHelper.getApiLangParam(), "article")
                ,
                APIClient.getInstance().getContentService().issueGetUserFavoritesCount(AppLanguageHelper.getApiLangParam(), "salon")
                ,
                (BiFunction<Response<Void>, Response<Void>, String>) (articleResponse, salonResponse) -> {
                    return String.valueOf(ApiDataHelper.extractTotalCountAndPageKeys(articleResponse).getHeaders().getTotalCount() + ApiDataHelper.extractTotalCountAndPageKeys(salonResponse).getHeaders().getTotalCount());
                })
                .compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void dealError(FailureDTO dto) {
                        super.dealError(dto);
                        rl_collection.setRightLabelText("");
                    }

                    @Override
                    public void success(String total) {
                        // Falls back to an empty label rather than leaving an earlier count
                        // visible.
                        if (!TextUtils.isEmpty(total)) {
                            rl_collection.setRightLabelText(total);
                        } else {
                            rl_collection.setRightLabelText("");
                        }
                    }
                });
    }

    /**
     * Returns 1 when the main host is in the user-selected state, 0 when it is not, and -1 when
     * any step throws, for example when the manager or user state cannot be obtained. Hosts are
     * sorted into three lists, but the result depends only on whether the main host appears in
     * selectList, so a host that is only system-verified still yields 0.
     */
    private int checkGrantedAppLinks() {
        try {
            DomainVerificationManager mgr = mHostContext.getSystemService(DomainVerificationManager.class);
            DomainVerificationUserState result = mgr.getDomainVerificationUserState(mHostContext.getPackageName());
            Map<String, Integer> map = result.getHostToStateMap();
            List<String> successList = new ArrayList<>();
            List<String> selectList = new ArrayList<>();
            List<String> failList = new ArrayList<>();
            for (String item : map.keySet()) {
                // Unboxes the Integer state from the host map to compare it with the
                // DomainVerificationUserState constants.
                int state = map.get(item);
                if (state == DomainVerificationUserState.DOMAIN_STATE_VERIFIED) {
                    successList.add(item);
                } else if (state == DomainVerificationUserState.DOMAIN_STATE_SELECTED) {
                    selectList.add(item);
                } else {
                    failList.add(item);
                }
            }
            // 只检查主域名是否已被用户选中
            return selectList.contains("news.example") ? 1 : 0;
        } catch (Exception exception) {
            // The failure value -1 differs from 0, so initView does not show the banner when the
            // check itself cannot run.
            return -1;
        }
    }


    /**
     * No thread mode is given, so EventBus delivers this on the posting thread (the default
     * POSTING mode), unlike onRefreshFavouriteEvent, which is forced to MAIN. Because it changes a
     * view, posters of this event need to be on the main thread.
     */
    @Subscribe
    public void onNewNotificationEvent(BusEvent.UpdateUnreadNotificationDotEvent event) {
        showUnreadNotificationDotOrNot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFavouriteEvent(BusEvent.RefreshFavouriteEvent event) {
        // Shows the count carried by the event directly. For example, an articleCount of 7 becomes
        // "7" without waiting for a new request.
        rl_collection.setRightLabelText("" + event.articleCount);
    }

    @Override
    public void onClick(View v) {
        // Each branch pairs an analytics action with a navigation step. Rows that need an account
        // go through LoginDialog.show and open their target only when it returns false.
        switch (v.getId()) {
            case R.id.tv_login:
                GAHelper.trackUserAction("TAP_LOGIN_PAGE", null, null, null);
                startActivityCatchException(BaseLoginAndRegisterActivity.generateLoginPage(mHostContext));
                break;
            case R.id.rl_join_vip:
                // The join-member row is tracked with a campaign link, but it always opens
                // DontSupportBuyVipActivity, whatever the login state.
                GAHelper.trackUserAction("TAP_JOIN_MEMBER", "https://news.example/subscription/offers//?utm_source=news_app?utm_campaign=user-center-android", null, null);
                startActivityCatchException(new Intent(mHostContext, DontSupportBuyVipActivity.class));
                break;
            case R.id.rl_member_benefits:
                // The user-type code only selects the campaign value sent with the tracking event.
                // Any code other than "A", "F", "B" or "P" leaves utm null. The page opened
                // afterwards is the same for every type.
                String utm = null;
                switch (AppContext.getInstance().getUserType()) {
                    case "A":
                        utm = "https://news.example/user/member-benefits//?utm_source=news_app?utm_campaign=anonymous_android";//非登录用户，点击【会员福利】（icon）
                        break;
                    case "F":
                        utm = "https://news.example/user/member-benefits//?utm_source=news_app?utm_campaign=free_android";//Free 免费用户，点击【会员福利】（icon）
                        break;
                    case "B":
                        utm = "https://news.example/user/member-benefits//?utm_source=news_app?utm_campaign=basic_android";//Basic 用户，点击【会员福利】（icon）
                        break;
                    case "P":
                        utm = "https://news.example/user/member-benefits//?utm_source=news_app?utm_campaign=premium_android";//Premium 用户，点击【会员福利】（icon）
                        break;
                }
                GAHelper.trackUserAction("TAP_MEMBER_BENEFITS", utm, null, null);
                // Resets the shared WebVariables page state before this WebBrowserActivity launch.
                // The invite-friend branch launches the same activity without this reset.
                WebVariables.getInstance().clearPageData();
                startActivityCatchException(new Intent(mHostContext, WebBrowserActivity.class).putExtra("hideOperation", true).putExtra("url", "https://news.example/user/member-benefits/"));
                break;
            case R.id.rl_user_wallet:
                GAHelper.trackUserAction("TAP_USER_WALLET", null, null, null);
                if (!LoginDialog.show(getActivity())) {
                    WebVariables.getInstance().clearPageData();
                    startActivityCatchException(new Intent(mHostContext, WebBrowserActivity.class).putExtra("hideOperation", true).putExtra("url", "https://news.example/user/wallet/"));
                }
                break;
            case R.id.rl_push_notification:
                startActivityCatchException(new Intent(mHostContext, PushNotificationManagerActivity.class));
                break;
            case R.id.rl_whatsnewpage:
                GAHelper.trackUserAction("TAP_WHATS_NEW_PAGE", null, null, null);
                // Stores "981" so that initData hides the dot on later screen creations, and hides
                // it immediately as well. The language parameter is appended to the version query
                // passed to the what's-new page.
                Config.putString("check_new_version_code", "981");
                rl_whatsnewpage.setRedDotVisibility(View.INVISIBLE);
                startActivityCatchException(new Intent(mHostContext, WhatsNewPageActivity.class).putExtra("params", "version=2.7.4&language=" + AppLanguageHelper.getApiLangParam()));
                break;
            case R.id.tv_user_name:
                GAHelper.trackUserAction("TAP_ADD_NICKNAME", null, null, null);
                // The nickname dialog opens only for a logged-in user who has a User object and no
                // profile or an empty nickname. Otherwise the tap is only tracked.
                if (AppContext.getInstance().isLogined() && AppContext.getInstance().getUser() != null) {
                    if (AppContext.getInstance().getUser().getProfile() == null || TextUtils.isEmpty(AppContext.getInstance().getUser().getProfile().getNickname())) {
                        new UserNicknameDialog(getActivity()).show();
                    }
                }
                break;
            case R.id.rlAccountSetting:
                GAHelper.trackUserAction("TAP_ACCOUNT_SETTING_PAGE", null, null, null);
                startActivityCatchException(new Intent(mHostContext, AccountSettingActivity.class));
                break;
            case R.id.rl_clean_cache:
                GAHelper.trackUserAction("TAP_CLEAR_CACHE", null, null, null);
                // Confirms before clearing. The toast quotes mAppCacheSize from the last
                // measurement, taken before clearAppCacheFile runs. The label is then set to the
                // formatted zero, while mAppCacheSize keeps its old value until onResume measures
                // again.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.confirm_clear_cache)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ToastHelper.toastMessage(getString(R.string.cleared_cache) + FileUtils.formatFileSize(mAppCacheSize) + getString(R.string.cache));
                                CommonUtils.clearAppCacheFile();
                                rl_clean_cache.setRightLabelText(FileUtils.formatFileSize(0));
                            }
                        })
                        .setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                break;
            case R.id.rl_comments:
                GAHelper.trackUserAction("TAP_COMMENTS_PAGE", null, null, null);
                if (!LoginDialog.show(getActivity())) {
                    startActivityCatchException(new Intent(mHostContext, UserCommentsActivity.class));
                }
                break;
            case R.id.rl_notifications:
                GAHelper.trackUserAction("TAP_NOTIFICATION_LIST_PAGE", null, null, null);
                if (!LoginDialog.show(getActivity())) {
                    startActivityCatchException(new Intent(mHostContext, NotificationListActivity.class));
                }
                break;
            case R.id.rl_collection:
                GAHelper.trackUserAction("TAP_FAVORITES_PAGE", null, null, null);
                if (!LoginDialog.show(getActivity())) {
                    startActivityCatchException(new Intent(mHostContext, FavouriteActivity.class));
                }
                break;
            case R.id.rl_tracking:
                GAHelper.trackUserAction("TAP_USER_FOLLOWS", null, null, null);
                if (!LoginDialog.show(getActivity())) {
                    startActivityCatchException(new Intent(mHostContext, UserFollowsActivity.class));
                }
                break;
            case R.id.rl_font_scale_settings:
                GAHelper.trackUserAction("TAP_TEXT_SETTING_PAGE", null, null, null);
                startActivityCatchException(new Intent(mHostContext, FontScaleActivity.class));
                break;
            case R.id.rl_feedback:
                GAHelper.trackUserAction("TAP_FEEDBACK_PAGE", null, null, null);
                startActivityCatchException(new Intent(mHostContext, FeedbackActivity.class));
                break;
            case R.id.rl_about:
                GAHelper.trackUserAction("TAP_ABOUT_PAGE", null, null, null);
                startActivityCatchException(new Intent(mHostContext, AboutActivity.class));
                break;
            case R.id.tvResendVerificationEmail: {
                // The pending address is read from the current user, so this path needs a
                // logged-in user. The row holding this button is visible only when that address is
                // non-empty (see updateUIForUserStatus).
                String newEmail = AppContext.getInstance().getUser().getEmailToBeChanged();
                // The loading indicator is shown when the request is subscribed and hidden on both
                // success and error, so neither outcome leaves it on screen.
                APIClient.getInstance().getContentService().issueChangeEmail(newEmail)
                        .compose(RxUtils.networkRequest())
                        .doOnSubscribe(disposable -> UILoadingState.showLoading())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(new ApiObserver<User>(true) {

                            @Override
                            public void dealError(FailureDTO dto) {
                                super.dealError(dto);
                                UILoadingState.hideLoading();
                            }

                            @Override
                            public void success(User result) {
                                UILoadingState.hideLoading();
                                // The returned User replaces the stored one, so the current token
                                // is copied onto it first to keep the session token across the
                                // swap. Unlike the cancel branch, this one does not call
                                // updateUIForUserStatus, because the pending state does not
                                // change.
                                result.setToken(AppContext.getInstance().getUser().getToken());
                                AppContext.getInstance().setUser(result);
                                ToastHelper.toastMessage(getString(R.string.have_sent_verification_email_to_new_address, newEmail));
                            }
                        });
            }
            break;
            case R.id.tvCancelChangeEmail: {
                // Same loading, token-copy and lifecycle pattern as the resend branch. Here a
                // successful cancel also refreshes the whole screen, so the pending-email row is
                // hidden and the current email is shown again.
                APIClient.getInstance().getContentService().issueCancelChangeEmail()
                        .compose(RxUtils.networkRequest())
                        .doOnSubscribe(disposable -> UILoadingState.showLoading())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(new ApiObserver<User>(true) {

                            @Override
                            public void dealError(FailureDTO dto) {
                                super.dealError(dto);
                                UILoadingState.hideLoading();
                            }

                            @Override
                            public void success(User result) {
                                UILoadingState.hideLoading();
                                result.setToken(AppContext.getInstance().getUser().getToken());
                                AppContext.getInstance().setUser(result);
                                updateUIForUserStatus();
                            }
                        });
            }
            break;
            case R.id.rl_inviteFriend: {
                GAHelper.trackUserAction("TAP_INVITE_FRIEND", null, null, null);
                // Opens the invitation page in the in-app browser with its operation bar hidden.
                startActivityCatchException(new Intent(mHostContext, WebBrowserActivity.class).putExtra("hideOperation", true).putExtra("url", "https://news.example/user/invitation"));
            }
            break;
            case R.id.iv_app_links_close:
                // Tapping close only dismisses the banner. Tapping the banner itself dismisses it
                // and then opens the system settings.
                hideRemindBindAppLinks();
                break;
            case R.id.ll_bind_app_links:
                hideRemindBindAppLinks();
                openSystemAppSettings();
                break;
        }
    }

    /**
     * Fades the banner to transparent and raises its translationZ by the dp_100 dimension in
     * pixels, then sets it to GONE when the animation ends so it no longer takes layout space.
     * Because animate() returns the same ViewPropertyAnimator, this listener replaces the fade-in
     * listener set in initView.
     */
    private void hideRemindBindAppLinks() {
        ll_bind_app_links.animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ll_bind_app_links.setVisibility(View.GONE);
                    }
                })
                .translationZ(UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_100)).alpha(0).start();
    }

    /**
     * Opens the system "open by default" settings page for this package, which is where the user
     * can select the app's link hosts. If no activity can handle the intent or the launch throws,
     * the exception is printed and ignored, so the tap only hides the banner.
     */
    private void openSystemAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS
                    , Uri.parse("package:" + mHostContext.getPackageName()));
            mHostContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUIForUserStatus();
        try {
            CommonUtils.getAppCacheFileSize(new Function1<Long, Unit>() {
                @Override
                public Unit invoke(Long size) {
                    mAppCacheSize = size;
                    rl_clean_cache.setRightLabelText(FileUtils.formatFileSize(size));
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Subscribe
    public void onUserinfoChangeEvent(BusEvent.UserinfoChange userinfoChange) {
        if (userinfoChange.getUser() != null) {
            if (userinfoChange.getUser().getProfile() != null && !TextUtils.isEmpty(userinfoChange.getUser().getProfile().getNickname())) {
                tv_user_name.setText(userinfoChange.getUser().getProfile().getNickname());
            } else {
                tv_user_name.setText(R.string.user_name_empty);
            }
        } else {
            rl_collection.setRightLabelText("");
        }
        updateUIForUserStatus();
    }

    /**
     * Rebuilds every login-dependent view from AppContext. The logged-in branch dereferences
     * getUser() directly, so isLogined() being true implies a stored User. The guest branch hides
     * the wallet, badge, membership container and pending-email row, and clears the notification
     * dot.
     */
    private void updateUIForUserStatus() {
        boolean inviteFriendShow = false;
        if (AppContext.getInstance().isLogined()) {
            showUnreadNotificationDotOrNot();
            User user = AppContext.getInstance().getUser();
            ll_logout.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            rl_user_wallet.setVisibility(View.VISIBLE);

            Profile profile = user.getProfile();

            if (profile != null && !TextUtils.isEmpty(profile.getNickname())) {
                tv_user_name.setText(profile.getNickname());
            } else {
                tv_user_name.setText(R.string.user_name_empty);
            }
            if (user.isShowSalonBadge()) {
                llv_user_badge.setVisibility(View.VISIBLE);
            } else {
                llv_user_badge.setVisibility(View.GONE);
            }
            // While an email change is pending, the new address is shown in place of the current
            // one, together with the resend and cancel row.
            if (TextUtils.isEmpty(user.getEmailToBeChanged())) {
                rlPendingChangeEmailContainer.setVisibility(View.GONE);
                tv_user_email.setText(user.getEmail());
            } else {
                rlPendingChangeEmailContainer.setVisibility(View.VISIBLE);
                tv_user_email.setText(user.getEmailToBeChanged());
            }
            if (user.isMember()) {
                rl_join_vip.setVisibility(View.GONE);
                userVipContainer.setVisibility(View.VISIBLE);
            } else {
                rl_join_vip.setVisibility(View.VISIBLE);
                userVipContainer.setVisibility(View.GONE);
            }
            // For members, profile1 is read without a null check, so this path needs every member
            // to have a Profile. A non-empty current_period_end means the subscription renews
            // automatically, and then only the top tier's label is shown with the renewal date. An
            // empty value means deadlines are shown instead.
            if (user.isMember()) {
                String periodEnd = "";
                //訂閱的周期結束日期
                Profile profile1 = user.getProfile();
                periodEnd = profile1.getCurrent_period_end();
                if (user.isPremium()) {
                    // Plus with no renewal date: the plus deadline is always shown. The premium
                    // label is added when the premium end differs from the plus end, and the
                    // member label when the member end differs from the premium end. For example,
                    // plus ending on date X, premium on X and member on Y shows the plus and
                    // member labels only. TextUtils.equals treats two nulls as equal.
                    if (user.isPlus()) {
                        plusLabelContainer.setVisibility(View.VISIBLE);
                        premiumLabelContainer.setVisibility(View.GONE);
                        memberLabelContainer.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(periodEnd)) {
                            //接口給的 plus 到期日
                            String endBeldarixPlusDate = profile1.getEnd_beldarix_plus_date();
                            tvVipPlusLabel.setText(getString(R.string.plus_vip_deadline, endBeldarixPlusDate));
                            String endPremiumDate = profile1.getEnd_premium_date();
                            if (!TextUtils.equals(endBeldarixPlusDate, endPremiumDate)) {
                                premiumLabelContainer.setVisibility(View.VISIBLE);
                                tvVipPremiumLabel.setText(getString(R.string.premium_vip_deadline, endPremiumDate));
                                String endMemberDate = profile1.getEnd_member_date();
                                if (!TextUtils.equals(endPremiumDate, endMemberDate)) {
                                    memberLabelContainer.setVisibility(View.VISIBLE);
                                    tvVipMemberLabel.setText(getString(R.string.member_vip_deadline, endMemberDate));
                                }
                            } else {
                                String endMemberDate = profile1.getEnd_member_date();
                                if (TextUtils.equals(endPremiumDate, endMemberDate)) {
                                    // 日期相同時不顯示會員標籤
                                } else {
                                    memberLabelContainer.setVisibility(View.VISIBLE);
                                    tvVipMemberLabel.setText(getString(R.string.member_vip_deadline, endMemberDate));
                                }
                            }
                        } else {
                            tvVipPlusLabel.setText(getString(R.string.plus_vip_automatic_renewal, periodEnd));
                        }
                    } else {
                        // Premium without plus: the premium label is shown, and the member label
                        // is added only when there is no renewal date and the member end differs
                        // from the premium end.
                        plusLabelContainer.setVisibility(View.GONE);
                        premiumLabelContainer.setVisibility(View.VISIBLE);
                        memberLabelContainer.setVisibility(View.GONE);
                        String endDate = profile1.getEnd_premium_date();
                        if (TextUtils.isEmpty(periodEnd)) {
                            tvVipPremiumLabel.setText(getString(R.string.premium_vip_deadline, endDate));
                            String endMemberDate = profile1.getEnd_member_date();
                            if (!TextUtils.equals(endMemberDate, endDate)) {
                                memberLabelContainer.setVisibility(View.VISIBLE);
                                tvVipMemberLabel.setText(getString(R.string.member_vip_deadline, endMemberDate));
                            }
                        } else {
                            tvVipPremiumLabel.setText(getString(R.string.premium_vip_automatic_renewal, periodEnd));
                        }
                    }
                } else {
                    // Member without premium: only the member label is shown, with either its
                    // deadline or its renewal date.
                    plusLabelContainer.setVisibility(View.GONE);
                    premiumLabelContainer.setVisibility(View.GONE);
                    memberLabelContainer.setVisibility(View.VISIBLE);
                    String endDate = profile1.getEnd_member_date();
                    if (TextUtils.isEmpty(periodEnd)) {
                        tvVipMemberLabel.setText(getString(R.string.member_vip_deadline, endDate));
                    } else {
                        tvVipMemberLabel.setText(getString(R.string.member_vip_automatic_renewal, periodEnd));
                    }
                }
            }
        } else {
            rl_join_vip.setVisibility(View.VISIBLE);
            rl_user_wallet.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            ll_logout.setVisibility(View.GONE);
            llv_user_badge.setVisibility(View.GONE);
            userVipContainer.setVisibility(View.GONE);
            rlPendingChangeEmailContainer.setVisibility(View.GONE);
            rl_notifications.setRedDotVisibility(View.INVISIBLE);
        }
        // The invite row is shown only to logged-in members for whom hasIAP() is false. Every
        // other case hides it, including guests.
        if (AppContext.getInstance().isLogined()) {
            User user = AppContext.getInstance().getUser();
            if (user.isMember() && !user.hasIAP()) {
                inviteFriendShow = true;
            }
        }
        if (inviteFriendShow) {
            rl_inviteFriend.setVisibility(View.VISIBLE);
        } else {
            rl_inviteFriend.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the unread flag from AppPreference rather than from the server. INVISIBLE keeps the
     * dot's space, so the row layout does not shift when it toggles.
     */
    protected void showUnreadNotificationDotOrNot() {
        if (AppPreference.isShowUnreadNotificationDot()) {
            rl_notifications.setRedDotVisibility(View.VISIBLE);
        } else {
            rl_notifications.setRedDotVisibility(View.INVISIBLE);
        }
    }

}
