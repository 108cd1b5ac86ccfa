/*
 * Shows the user-centre screen: it binds the layout's labels and rows, gives them Chinese text
 * (converted with CommonUtils.toTradition when the font language is "zh-hant"), and restyles the
 * login label as the user's email once a user is logged in. Taps on the back arrow, the login
 * label, the logout label and each settings row all go through the single onClick switch, which
 * finishes, opens another activity, logs out or asks before clearing the cache. The push switch
 * calls the server first and resumes or stops the local JPush service only in the success
 * callback. The favourite count is fetched whenever the logged-in styling is applied, from both
 * initData and onResume.
 */
package com.nortatra.news.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.kyleduo.switchbutton.SwitchButton;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.dto.FavouriteDTO;
import com.nortatra.news.module.PushModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.api.OKHttpListener;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(UserCenterActivity.class);
    private ImageView iv_nav_back;
    /**
     * Last favourites response. Each getFavouriteArticle success replaces it, and it is read only
     * inside that callback.
     */
    private FavouriteDTO favouriteDTO;

    private TextView tv_usercenter_title;
    private TextView tv_login;
    private TextView tv_logout;
    private TextView tv_center_favourite;
    private TextView tv_center_subscription;
    private TextView tv_push_notification;
    private TextView tv_text_setting;
    private TextView tv_clean_cache;
    private TextView tv_feedback;
    private TextView tv_about;
    /**
     * Shows the favourites count. It is empty when the user is logged out or when the server
     * returns an empty favourites list.
     */
    private TextView tv_favourite_num;
    private TextView tv_version;
    private TextView tv_cache_size;

    private RelativeLayout rl_collection;
    private RelativeLayout rl_mail_subscription;
    private RelativeLayout rl_text_setting;
    private RelativeLayout rl_clean_cache;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_about;

    /**
     * Its checked state is set from JPush's local stopped flag in initData, and its listener
     * drives server registration or revocation.
     */
    private SwitchButton sb_notification_toggle;

    @Override
    protected void beforeInitView() {
        // The layout must be set here, because every findViewById in initView depends on this
        // content view.
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_user_center);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        tv_usercenter_title = (TextView) findViewById(R.id.tv_usercenter_title);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_center_favourite = (TextView) findViewById(R.id.tv_center_favourite);
        tv_center_subscription = (TextView) findViewById(R.id.tv_center_subscription);
        tv_push_notification = (TextView) findViewById(R.id.tv_push_notification);
        tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
        tv_text_setting = (TextView) findViewById(R.id.tv_text_setting);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_favourite_num = (TextView) findViewById(R.id.tv_favourite_num);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);

        rl_mail_subscription = (RelativeLayout) findViewById(R.id.rl_mail_subscription);
        sb_notification_toggle = (SwitchButton) findViewById(R.id.sb_notification_toggle);
        rl_text_setting = (RelativeLayout) findViewById(R.id.rl_text_setting);
        rl_clean_cache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_collection = (RelativeLayout) findViewById(R.id.rl_collection);

        // The title uses the Songti typeface from AppContext with fake bold, since the typeface
        // itself may carry no bold weight.
        tv_usercenter_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_usercenter_title.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_mail_subscription.setOnClickListener(this);
        rl_text_setting.setOnClickListener(this);
        rl_clean_cache.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        // Each toggle sends a server request. A failed request leaves JPush in its previous state
        // even though the switch already shows the new position.
        sb_notification_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Registers with the "market" argument, and calls JPushInterface.resumePush
                    // only after the server accepts the registration.
                    PushModule.postPushRegister("market", new OKHttpListener() {
                        @Override
                        public void onSuccess() {
                            JPushInterface.resumePush(UserCenterActivity.this);
                        }
                    });
                }else{
                    // Revokes on the server first, and calls JPushInterface.stopPush only after
                    // the revocation succeeds.
                    PushModule.postPushRevoke(new OKHttpListener() {
                        @Override
                        public void onSuccess() {
                            JPushInterface.stopPush(UserCenterActivity.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are reset on every resume, so a font-language change is picked up when the user
        // returns to this screen. Either branch overwrites tv_login with the login prompt before
        // the logged-in check below replaces it with the email.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
            tv_usercenter_title.setText(CommonUtils.toTradition("个人中心"));
            tv_login.setText(CommonUtils.toTradition("登录或注册端帐号"));
            tv_logout.setText(CommonUtils.toTradition("登出"));
            tv_center_favourite.setText(CommonUtils.toTradition("收藏文章"));
            tv_center_subscription.setText(CommonUtils.toTradition("订阅邮件"));
            tv_push_notification.setText(CommonUtils.toTradition("推送通知"));
            tv_text_setting.setText(CommonUtils.toTradition("文本设置"));
            tv_clean_cache.setText(CommonUtils.toTradition("清空缓存"));
            tv_feedback.setText(CommonUtils.toTradition("意见反馈"));
            tv_about.setText(CommonUtils.toTradition("关于"));
        } else {
            tv_usercenter_title.setText("个人中心");
            tv_login.setText("登录或注册端帐号");
            tv_logout.setText("登出");
            tv_center_favourite.setText("收藏文章");
            tv_center_subscription.setText("订阅邮件");
            tv_push_notification.setText("推送通知");
            tv_text_setting.setText("文本设置");
            tv_clean_cache.setText("清空缓存");
            tv_feedback.setText("意见反馈");
            tv_about.setText("关于");
        }
        // Repeats the logged-in styling from initData, so a login made while this screen was in
        // the background shows on return. Making tv_login unclickable stops a tap on the email
        // from reopening LoginActivity.
        if (AppContext.getInstance().isLogined()) {
            tv_logout.setVisibility(View.VISIBLE);
            tv_login.setTypeface(AppContext.getInstance().loadTypefaceSongti());
            tv_login.getPaint().setFakeBoldText(true);
            tv_login.setText(AppContext.getInstance().getUser_2().getEmail());
            tv_login.setTextColor(Color.parseColor("#151719"));
            tv_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv_login.setClickable(false);
            getFavouriteArticle();
        }
    }

    /**
     * Requests the favourites with argument 1 and updates the count label in the response
     * callback. The callback writes the view directly, so it assumes the response is delivered on
     * the UI thread.
     */
    private void getFavouriteArticle(){
        UserModule.getFavourites(1, new HttpResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                favouriteDTO = GsonUtils.fromJson(response.getResponse(), FavouriteDTO.class);
                // The count comes from getCount, but it is shown only when the returned favourites
                // list is non-empty. For example, a count of 12 with an empty list leaves the
                // label blank.
                if (favouriteDTO.getFavorites().size() >0){
                    tv_favourite_num.setText(favouriteDTO.getCount()+"");
                }else{
                    tv_favourite_num.setText("");
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Same logged-in styling as in onResume, so the email and favourite count appear on the
        // first display.
        if (AppContext.getInstance().isLogined()) {
            tv_logout.setVisibility(View.VISIBLE);
            tv_login.setTypeface(AppContext.getInstance().loadTypefaceSongti());
            tv_login.getPaint().setFakeBoldText(true);
            tv_login.setText(AppContext.getInstance().getUser_2().getEmail());
            tv_login.setTextColor(Color.parseColor("#151719"));
            tv_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv_login.setClickable(false);
            getFavouriteArticle();
        }
        // The switch reflects JPush's local stopped state, not the server's registration state.
        if (JPushInterface.isPushStopped(this)){
            sb_notification_toggle.setChecked(false);
        }else{
            sb_notification_toggle.setChecked(true);
        }
        // Shows the current app data size, formatted by FileUtils. The clear-cache dialog
        // refreshes this same label.
        tv_cache_size.setText(FileUtils.formatFileSize(Config.getAppDataSize()));
        // Displays the version name with a "v " prefix, so "1.2" appears as "v 1.2".
        tv_version.setText("v " +AndroidUtils.getAppVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for every view registered in initListener. Unlisted ids fall to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_logout:
                doLogout();
                break;
            case R.id.rl_collection:
                // Favourites and mail subscription open only when LoginDialog.show returns false.
                // When it returns true, navigation is skipped.
                if (!LoginDialog.show(this)) {
                    startActivity(new Intent(this, FavouriteActivity.class));
                }
                break;
            case R.id.rl_mail_subscription:
                if (!LoginDialog.show(this)) {
                    startActivity(new Intent(this, MailSubscriptionActivity.class));
                }
                break;
            case R.id.rl_text_setting:
                startActivity(new Intent(this, TextSettingActivity.class));
                break;
            case R.id.rl_clean_cache:
                // These strings are final so the anonymous dialog listener can capture them. The
                // label is chosen by font language, just like the screen titles.
                final String cacheMessage;
                final String cacheLabel;
                if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    cacheMessage = CommonUtils.toTradition("是否清空缓存");
                    cacheLabel = CommonUtils.toTradition("缓存");
                } else {
                    cacheMessage = "是否清空缓存";
                    cacheLabel = "缓存";
                }
                // The confirmation message follows the font language, but the 是 and 否 buttons are
                // always shown in the same fixed text.
                new android.app.AlertDialog.Builder(this)
                        .setMessage(cacheMessage)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int sumthin) {
                                // The toast size is read before Config.clearAppData runs, so it
                                // reports the amount about to be removed rather than what remains.
                                UIHelper.toastMessage(UserCenterActivity.this, "已清空" + FileUtils.formatFileSize(Config.getAppDataSize()) + cacheLabel);
                                Config.clearAppData();
                                // Re-reads the data size after clearing, so the label shows
                                // whatever clearAppData left behind.
                                tv_cache_size.setText(FileUtils.formatFileSize(Config.getAppDataSize()));
                            }
                        })
                        .setNeutralButton("否", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int sumthin) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the local user through setUser(null). It then undoes the logged-in styling on
     * tv_login (default typeface, no fake bold, 17sp, clickable again, prompt text) and blanks the
     * favourite count, so the screen matches a fresh logged-out view.
     */
    private void doLogout() {
        AppContext.getInstance().setUser(null);
        tv_logout.setVisibility(View.GONE);
        final String logoutText;
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
            tv_login.setText(CommonUtils.toTradition("登录或注册端帐号"));
            logoutText = CommonUtils.toTradition("登出成功");
        } else {
            tv_login.setText("登录或注册端帐号");
            logoutText = "登出成功";
        }
        tv_login.setTextColor(Color.parseColor("#31AFBE"));
        UIHelper.toastMessage(this, logoutText);
        tv_login.setTypeface(Typeface.DEFAULT);
        tv_login.getPaint().setFakeBoldText(false);
        tv_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_login.setClickable(true);
        tv_favourite_num.setText("");
    }
}
