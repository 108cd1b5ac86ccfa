/*
 * Shows the launch screen, then either opens the main screen or just closes. On a cold start it
 * shows a splash (after the privacy dialog when needed); when opened to resume, it shows a cover
 * ad. onCreate picks the path from the intent and cached Config values, then posts each step as a
 * message to a handler, which calls the show and load methods on the main thread. Delayed
 * runnables on the same handler end the screen after a configured or default time. The ad shown is
 * JSON cached in Config by an earlier run, while a fresh ad is fetched and cached for the next
 * launch; finish drops everything still pending on the handler.
 */
package com.nortatra.news.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.orhanobut.logger.Logger;
import com.nortatra.android.commonres.dialog.CommonActionsDialog;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.ads.NativeCoverAd;
import com.nortatra.news.push.FCMPushImpl;
import com.nortatra.news.ui.base.BaseActivity;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HighRiskSDKInitUtil;
import com.nortatra.news.util.HtmlTagHandler;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.mvp.util.UIUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Besides the delayed runnable, the screen can also end through the close button, a tap on the ad
 * image, or a failed image load, so more than one of these can try to leave.
 */
public class StartActivity extends BaseActivity {

    /**
     * Intent extra key; onCreate checks only whether it is present, not its value, and its
     * presence selects the resume path instead of the cold-start path.
     */
    public static final String FLAG_RESUMING = "resuming";

    /**
     * Message codes handled by UIHandler; the values only need to differ from each other.
     */
    private static final int CODE_SHOW_DEFAULT_SPLASH = 17;
    private static final int CODE_LOAD_SPLASH_AD = 18;
    private static final int CODE_SHOW_RESUMING_AD = 19;
    private static final int CODE_LOAD_RESUMING_AD = 20;

    /**
     * Fallback display time in milliseconds, used when the configured splash or resuming duration
     * is zero or negative.
     */
    private static final int DEFAULT_DURATION = 2000;

    /**
     * Static, so within one process the dialog is not shown a second time while it is pending,
     * even if this activity is created again. It is reset when the user declines, and when an
     * instance created meanwhile closes without asking, so the next start asks again. The
     * persisted flag is cleared only when the user agrees.
     */
    private static boolean privacyDialogShown = false;

    private View ivClose;
    private UIHandler uiHandler;
    private ImageView ivResuming;
    private ImageView ivSplash;
    private View rlMain;
    private LinearLayout lv_logo_area;

    /**
     * Static, so the listener keeps no reference to an activity instance; it only logs load
     * failures under the "Ads" tag and never changes the screen.
     */
    private static AdListener splashAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (errorCode != null)
                Logger.t("Ads")
                        .e("Failed to load App_Splash ads, the reason is <" + errorCode.toString() + ">");
        }
    };
    private static AdListener resumingAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (errorCode != null)
                Logger.t("Ads")
                        .e("Failed to load App_Resuming ads, the reason is <" + errorCode.toString() + ">");
        }
    };

    /**
     * The handler gets a weak reference to this activity, so messages still queued do not keep a
     * closed activity alive through the handler.
     */
    public StartActivity() {
        uiHandler = new UIHandler(new WeakReference<>(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        hideNavigationBar();

        // A launch that only brought an existing task to the front closes at once, before any view
        // lookup, animation or handler message.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Gets the API client singleton before any tracker request in this class uses it.
        APIClient.getInstance();
        rlMain = findViewById(R.id.rl_main);
        ivClose = findViewById(R.id.iv_close);
        ivResuming = (ImageView) findViewById(R.id.iv_resuming_ad);
        ivSplash = (ImageView) findViewById(R.id.iv_splash_ad);
        lv_logo_area = findViewById(R.id.lv_logo_area);

        // Posting to the decor view runs the animation on a later main-thread pass, after the
        // content view has been laid out and lv_logo_area has layout params.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Shrinks the logo area by one dp, from 95 dp to 94 dp, setting the height
                // directly through its layout params on each frame.
                ValueAnimator mValueAnimator = ValueAnimator.ofInt(UIUtils.dip2Px(95), UIUtils.dip2Px(94));
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) lv_logo_area.getLayoutParams());
                        layoutParams.height = (int) animation.getAnimatedValue();
                        lv_logo_area.setLayoutParams(layoutParams);
                    }
                });
                mValueAnimator.setInterpolator(new DecelerateInterpolator());
                mValueAnimator.start();

            }
        });

        // Resume path. The ad comes only from the JSON cached in Config, and the screen always
        // finishes here instead of starting the main screen.
        if (getIntent().hasExtra(FLAG_RESUMING)) {
            if (!AppPreference.isResumingEnabled() ||
                Config.getString("config_resuming_ad") == null) {
                uiHandler.sendEmptyMessage(CODE_SHOW_DEFAULT_SPLASH);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, DEFAULT_DURATION);
            } else {
                // A cached string that parses to null falls through to the default splash below,
                // with the same 2000 ms timeout.
                NativeCoverAd ad = GsonUtils.fromJson(Config.getString("config_resuming_ad"), NativeCoverAd.class);
                if (ad != null) {
                    uiHandler.sendMessage(Message.obtain(uiHandler, CODE_SHOW_RESUMING_AD, ad));
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, AppPreference.getResumingDuration() > 0 ? AppPreference.getResumingDuration() * 1000 : DEFAULT_DURATION);
                } else {
                    uiHandler.sendEmptyMessage(CODE_SHOW_DEFAULT_SPLASH);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, DEFAULT_DURATION);
                }
            }
        } else {
            // When no dialog is needed, the callback runs synchronously inside this call;
            // otherwise it runs later, when a dialog button is tapped.
            checkShowPrivacyDialog(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean agreePrivacy) {
                    if (agreePrivacy) {
                        NativeCoverAd ad = GsonUtils.fromJson(Config.getString("config_splash_ad"), NativeCoverAd.class);
                        // The default splash is queued in both branches, so when the splash ad is
                        // enabled, CODE_LOAD_SPLASH_AD is handled after it and replaces that view
                        // state.
                        uiHandler.sendEmptyMessage(CODE_SHOW_DEFAULT_SPLASH);
                        if (!AppPreference.isSplashEnabled() || ad == null) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    defaultStartAction();
                                }
                            }, DEFAULT_DURATION);
                        } else {
                            uiHandler.sendEmptyMessage(CODE_LOAD_SPLASH_AD);
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    defaultStartAction();
                                }
                            }, AppPreference.getSplashDuration() > 0 ? AppPreference.getSplashDuration() * 1000 : DEFAULT_DURATION);
                        }
                    } else {
                        // Declining the privacy terms closes the screen without opening the main
                        // screen.
                        finish();
                    }
                    return null;
                }
            });
        }
        // Runs on cold start and resume alike once the privacy terms are agreed, so the cached
        // "config_resuming_ad" is refreshed for the next resume. The resuming ad shown above is
        // always the one cached by an earlier run.
        if (AppPreference.isResumingEnabled() && !AppPreference.showIfAfterInstalled()) {
            // Only queued here; the handler runs loadResumingAd after onCreate returns, in order
            // after any message sent above.
            uiHandler.sendEmptyMessage(CODE_LOAD_RESUMING_AD);
        }
    }

    /**
     * SYSTEM_UI_FLAG_HIDE_NAVIGATION is cleared by the system on the first touch, so the bar can
     * come back while this screen is shown.
     */
    private void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Hide the navigation bar and lay out behind the system bars.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
            // transparent navigation bar
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the navigation bar and the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Calls completion with true when the app may start normally and false when it must close; it
     * never calls it more than once for one dialog, since the dialog cannot be cancelled and each
     * button calls it once.
     */
    private void checkShowPrivacyDialog(Function1<Boolean, Unit> completion) {
        Logger.d("需要显示隐私弹窗, %s", toString());
        // The dialog is shown only when the persisted flag asks for it and no dialog from another
        // instance is pending in this process.
        if (AppPreference.showIfAfterInstalled() && !privacyDialogShown) {
            Logger.d("实际显示隐私弹窗, %s", toString());
            privacyDialogShown = true;
            CommonActionsDialog.Companion.generate(new Function1<CommonActionsDialog, CommonActionsDialog>() {
                @Override
                public CommonActionsDialog invoke(CommonActionsDialog commonActionsDialog) {
                    commonActionsDialog.setTitle(getString(R.string.schema_and_privacy));
                    commonActionsDialog.setContent(Html.fromHtml(getString(R.string.disclaimer_content), null, new HtmlTagHandler()));
                    commonActionsDialog.setContentGravity(Gravity.LEFT);
                    // Not cancellable, so back or an outside tap cannot dismiss the dialog without
                    // calling completion.
                    commonActionsDialog.setDialogCancelable(false);
                    commonActionsDialog.setConfirmBtnLabel(getString(R.string.agree), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // 去掉安装新版本后必须展示隐私政策界面的标志位
                            AppPreference.changeAfterInstalledValue(false);
                            // The persisted flag is cleared before completion runs, so the queued
                            // resume-ad load check in later launches sees the terms as agreed.
                            completion.invoke(true);
                            return null;
                        }
                    });
                    commonActionsDialog.setCancelBtnColor(UIUtils.getColor(R.color.secondary_content));
                    commonActionsDialog.setCancelBtnLabel(getString(R.string.disagree), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            privacyDialogShown = false;
                            completion.invoke(false);
                            return null;
                        }
                    });
                    return commonActionsDialog.create();
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            // With the persisted flag set but a dialog already pending elsewhere, this passes
            // false and this instance closes; with the flag cleared it passes true.
            privacyDialogShown = false;
            completion.invoke(!AppPreference.showIfAfterInstalled());
        }
    }

    @Override
    public void finish() {
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    public int getLayoutResourceId() {
        // The layout is set directly in onCreate with setContentView, not through this value.
        return 0;
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The close button is made INVISIBLE rather than GONE, so it still takes up its space in the
     * layout.
     */
    private void showDefaultSplash() {
        ivResuming.setVisibility(View.GONE);
        ivClose.setVisibility(View.INVISIBLE);
        rlMain.setVisibility(View.VISIBLE);
    }

    /**
     * The cached splash ad is shown at once; the request below only refreshes the cache for a
     * later launch and does not change this screen.
     */
    private void loadSplashAd() {
        NativeCoverAd ad = GsonUtils.fromJson(Config.getString("config_splash_ad"), NativeCoverAd.class);
        showSplashAd(ad);
        try {
            DfpAdHelper.generateSplashAd(getApplicationContext(), new DfpAdHelper.OnCustomNativeAdListener() {
                @Override
                public void onCustomTemplateAdLoaded(NativeCustomFormatAd ad) {
                    NativeCoverAd splashAd = DfpAdHelper.generateCoverAd(ad);
                    // Overwrites the cached splash ad; the ad shown this time was read from the
                    // cache before the request.
                    Config.putString("config_splash_ad", GsonUtils.getGson(true).toJson(splashAd, NativeCoverAd.class));
                }
            }, null, splashAdListener);
        } catch (Exception e) {
            // An exception from starting the request hides the close button again and shows the
            // main area; whatever showSplashAd already loaded into the splash image is left as it
            // is.
            showDefaultSplash();
        }
    }

    /**
     * With a null ad no listeners are set, so the close button stays visible but tapping it does
     * nothing, and the timer alone starts the main screen.
     */
    private void showSplashAd(final NativeCoverAd ad) {
        ivResuming.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.VISIBLE);
        if (ad != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackAdvertisementAction("TAP_CLOSE_SPLASH_AD", ad.getAdvertiser(), null, null);
                    defaultStartAction();
                }
            });
            ivSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackUserAction("TAP_SPLASH_AD", ad.getAdvertiser(), null, null);
                    if (!TextUtils.isEmpty(ad.getClickTrackerUrl())) {
                        // Fires the click tracker with a GET whose response is ignored; an empty
                        // tracker URL skips the request but the tap still proceeds.
                        APIClient
                            .getInstance()
                            .getUnauthorizationService()
                            .issueGetSpecialUrlContent(ad.getClickTrackerUrl())
                            .compose(RxUtils.networkRequest())
                            .subscribe(new ApiObserver<String>() {
                                @Override
                                public void success(String readableString) {
                                }
                            });
                    }
                    // Starts the main screen before handling the ad's deep link, so the link opens
                    // on top of the main screen.
                    defaultStartAction();
                    onAdClick(ad);
                }
            });
            Glide
                .with(this)
                .load(ad.getImageUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image starts the main screen at once instead of waiting for the
                        // splash timer; returning false lets Glide still handle the failure
                        // itself.
                        defaultStartAction();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The impression is reported only once the image has actually loaded, not
                        // when the ad is parsed.
                        if (!TextUtils.isEmpty(ad.getImpressionTrackerUrl())) {
                            APIClient
                                .getInstance()
                                .getUnauthorizationService()
                                .issueGetSpecialUrlContent(ad.getImpressionTrackerUrl())
                                .compose(RxUtils.networkRequest())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(String readableString) {
                                    }
                                });
                        }
                        GAHelper.trackAdvertisementAction("DISPLAY_SPLASH_AD", ad.getAdvertiser(), null, null);
                        // Returning false lets Glide put the drawable into ivSplash as usual.
                        return false;
                    }
                })
                .into(ivSplash);
        } else {
            showDefaultSplash();
        }
    }

    private void loadResumingAd() {
        // Only caches the loaded ad for the next resume; nothing on the current screen changes.
        DfpAdHelper.generateResumingAd(getApplicationContext(), new DfpAdHelper.OnCustomNativeAdListener() {
            @Override
            public void onCustomTemplateAdLoaded(NativeCustomFormatAd ad) {
                NativeCoverAd coverAd = DfpAdHelper.generateCoverAd(ad);
                Config.putString("config_resuming_ad", GsonUtils.toJson(coverAd));
            }
        }, null, resumingAdListener);
    }

    /**
     * Assumes a non-null ad: onCreate sends CODE_SHOW_RESUMING_AD only after checking the parsed
     * ad for null.
     */
    private void showResumingAd(final NativeCoverAd ad) {
        rlMain.setVisibility(View.GONE);
        ivResuming.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackAdvertisementAction("TAP_CLOSE_RESUMING_AD", ad.getAdvertiser(), null, null);
                // Leaving a resuming ad only closes this screen, returning to what was under it,
                // and never starts the main screen.
                defaultResumeAction();
            }
        });
        ivResuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_RESUMING_AD", ad.getAdvertiser(), null, null);
                if (!TextUtils.isEmpty(ad.getClickTrackerUrl())) {
                    APIClient
                        .getInstance()
                        .getUnauthorizationService()
                        .issueGetSpecialUrlContent(ad.getClickTrackerUrl())
                        .compose(RxUtils.networkRequest())
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            public void success(String readableString) {
                            }
                        });
                }
                // Unlike the splash ad, the deep link is handled before this screen finishes.
                onAdClick(ad);
                defaultResumeAction();
            }
        });
        Glide
            .with(this)
            .load(ad.getImageUrl())
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed image closes the screen at once rather than after the resuming
                    // duration.
                    defaultResumeAction();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Here the display event is tracked before the impression tracker request, the
                    // reverse of the splash-ad order.
                    GAHelper.trackAdvertisementAction("DISPLAY_RESUMING_AD", ad.getAdvertiser(), null, null);
                    if (!TextUtils.isEmpty(ad.getImpressionTrackerUrl())) {
                        APIClient
                            .getInstance()
                            .getUnauthorizationService()
                            .issueGetSpecialUrlContent(ad.getImpressionTrackerUrl())
                            .compose(RxUtils.networkRequest())
                            .subscribe(new ApiObserver<String>() {
                                @Override
                                public void success(String readableString) {
                                }
                            });
                    }
                    return false;
                }
            })
            .into(ivResuming);
    }

    private void defaultStartAction() {
        // Several paths can call this, such as the timer, the close button, an ad tap or a failed
        // image load; after the first one has called finish, the rest return here, so the main
        // screen is started only once.
        if (isFinishing()) {
            return;
        }
        HighRiskSDKInitUtil.initSdkWhenSplashFinish(StartActivity.this);
        // Drops fullscreen mode before the main screen is opened.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        Intent intent;
        try {
            intent = new Intent(this, MaterialMainActivity.class);
            // Push data is forwarded only when the launch intent has extras; FCMPushImpl extracts
            // it from them.
            if (getIntent().getExtras() != null) {
                intent.putExtra("fcmExtra", FCMPushImpl.takeFCMPushExtraInfo(getIntent().getExtras()));
            }
            // Any exception from building or starting the intent is swallowed, and the screen
            // still finishes below.
            startActivity(intent);
        } catch (Exception e) {

        }
        // Must follow startActivity to apply the fade to this transition.
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
        finish();
    }

    private void defaultResumeAction() {
        finish();
    }

    /**
     * The target URL is handed to the app's deep-link handling, which opens the ad's destination.
     */
    private void onAdClick(NativeCoverAd ad) {
        ApiDataHelper.handleAppDeepLinkUrl(this, ad.getTargetUrl(), true);
    }

    /**
     * Static class with a weak reference, so only the message keeps the handler alive and the
     * handler does not keep the activity.
     */
    private static class UIHandler extends Handler {
        private WeakReference<StartActivity> actRef;

        UIHandler(WeakReference<StartActivity> actRef) {
            this.actRef = actRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without action.
            if (actRef.get() != null) {
                switch (msg.what) {
                    case CODE_SHOW_DEFAULT_SPLASH:
                        actRef.get().showDefaultSplash();
                        break;
                    case CODE_LOAD_SPLASH_AD:
                        actRef.get().loadSplashAd();
                        break;
                    case CODE_SHOW_RESUMING_AD:
                        // The ad for this code travels in msg.obj, set by onCreate through
                        // Message.obtain.
                        actRef.get().showResumingAd((NativeCoverAd) msg.obj);
                        break;
                    case CODE_LOAD_RESUMING_AD:
                        actRef.get().loadResumingAd();
                        break;
                }
            }
        }
    }

}
