/*
 * Shows the launch screen and either forwards to MaterialMainActivity after a delay or, when
 * started with the FLAG_CALLED extra, shows a cached resuming ad and then closes itself. initData
 * picks the path and sends codes to UIHandler, which calls back into the activity on the main
 * thread; delayed runnables posted on the same handler end the screen. Ads are read as JSON cached
 * in Config under "config_splash_ad" and "config_resuming_ad", and ads newly fetched through
 * DfpAdHelper are written back to those keys for a later launch. finish() clears all pending
 * handler work so no queued step runs after the screen closes.
 */
package com.nortatra.news.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.nortatra.news.ApiDataHelper;
import com.nortatra.news.AppPreference;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.api.APIClient;
import com.nortatra.news.entity.NativeCoverAd;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.UIUtils;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.GsonUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class StartActivity extends BaseActivity {

    /**
     * Fallback display time in milliseconds, used when the stored splash or resuming duration is
     * zero or negative.
     */
    private static final int DEFAULT_DURATION = 2000;
    /**
     * Message codes dispatched by UIHandler.handleMessage; they only need to differ from one
     * another.
     */
    private static final int CODE_SHOW_DEFAULT_SPLASH = 17;
    private static final int CODE_LOAD_SPLASH_AD = 18;
    private static final int CODE_SHOW_RESUMING_AD = 19;
    private static final int CODE_LOAD_RESUMING_AD = 20;

    /**
     * Only the presence of this extra is checked, never its value; it marks a resume launch rather
     * than a cold start.
     */
    public static final String FLAG_CALLED = "called";

    private View rlMain;
    private View ivClose;
    private ImageView ivResuming;
    private ImageView ivSplash;
    private LinearLayout lv_logo_area;
    private ImageView iv_app_logo1, iv_app_logo2;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler
     * constructor binds it to the main looper and every message and runnable below runs on the UI
     * thread.
     */
    private UIHandler uiHandler = new UIHandler(new WeakReference<>(this));

    @Override
    protected void trackingScreen() {

    }

    @Override
    protected void beforeInitView() {
        // The immersive sticky flags exist only from API 19, hence the version check; they hide
        // the navigation bar while the splash is up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //noinspection ResourceType
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.activity_start);
        // The returned client is discarded; the call is made only so the instance exists before
        // the tracker requests use it.
        APIClient.getInstance(); // init network
    }

    @Override
    protected void initView() {
        rlMain = findViewById(R.id.rl_main);
        ivClose = findViewById(R.id.iv_close);
        ivResuming = (ImageView) findViewById(R.id.iv_resuming_ad);
        ivSplash = (ImageView) findViewById(R.id.iv_splash_ad);
        lv_logo_area = (LinearLayout) findViewById(R.id.lv_logo_area);
        iv_app_logo1 = (ImageView) findViewById(R.id.iv_app_logo1);
        iv_app_logo2 = (ImageView) findViewById(R.id.iv_app_logo2);
    }

    @Override
    protected void initListener() {
        // Posting to the decor view delays the animation until the view hierarchy is attached, so
        // lv_logo_area already has layout params to change.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The height shrinks from 95dp to 94dp over the ValueAnimator default duration; on
                // a 2.0 density screen that is 190px to 188px.
                ValueAnimator valueHeightAnimator = ValueAnimator.ofInt(UIUtils.dip2Px(95), UIUtils.dip2Px(94));
                valueHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The cast requires lv_logo_area to sit inside a LinearLayout, otherwise
                        // each update would throw ClassCastException.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lv_logo_area.getLayoutParams();
                        lp.height = (int) animation.getAnimatedValue();
                        lv_logo_area.setLayoutParams(lp);
                    }});
                valueHeightAnimator.setInterpolator(new DecelerateInterpolator());

                valueHeightAnimator.start();
            }
        });
    }

    @Override
    protected void initData() {
        // When an existing instance is only being brought to the front, the screen closes at once
        // and no ad is shown or loaded.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            if (getIntent().hasExtra(FLAG_CALLED)) {
                // Both the preference and a cached JSON string are needed; if the JSON parses to
                // null the default splash is shown for DEFAULT_DURATION instead.
                if (AppPreference.isResumingEnabled() && Config.getString("config_resuming_ad") != null) {
                    String json = Config.getString("config_resuming_ad");
                    NativeCoverAd resumingAd = GsonUtils.fromJson(json, NativeCoverAd.class);
                    if (resumingAd != null) {
                        // The parsed ad travels in Message.obj and is cast back in handleMessage
                        // before showResumingAd runs.
                        uiHandler.sendMessage(Message.obtain(uiHandler, CODE_SHOW_RESUMING_AD, resumingAd));
                        // The stored duration is in seconds, so 3 gives 3000 ms, while 0 falls
                        // back to 2000 ms.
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
                } else {
                    uiHandler.sendEmptyMessage(CODE_SHOW_DEFAULT_SPLASH);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, DEFAULT_DURATION);
                }
            } else {
                // The default splash goes first so the screen has content while the ad is loaded;
                // the handler delivers these two messages in the order sent.
                uiHandler.sendEmptyMessage(CODE_SHOW_DEFAULT_SPLASH);
                if (AppPreference.isSplashEnabled()) {
                    uiHandler.sendEmptyMessage(CODE_LOAD_SPLASH_AD);
                    // This timer runs whether or not the ad image ever loads, so the main screen
                    // opens after the splash duration at the latest.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultStartAction();
                        }
                    }, AppPreference.getSplashDuration() > 0 ? AppPreference.getSplashDuration() * 1000 : DEFAULT_DURATION);
                } else {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultStartAction();
                        }
                    }, DEFAULT_DURATION);
                }
            }

            // The resuming ad is prefetched on both launch paths so the cache read by the resume
            // branch is refreshed for next time.
            if (AppPreference.isResumingEnabled()) {
                uiHandler.sendEmptyMessage(CODE_LOAD_RESUMING_AD);
            }
        }
    }

    @Override
    public void finish() {
        // Passing null removes every pending message and runnable, so a queued defaultStartAction
        // or finish cannot fire after the screen has already closed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    private void showDefaultSplash() {
        ivResuming.setVisibility(View.GONE);
        ivClose.setVisibility(View.INVISIBLE);
        rlMain.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ad cached by a previous launch immediately, then requests a new one that is only
     * stored, not shown, so it appears on the next launch; a null parse result leads showSplashAd
     * to the default splash.
     */
    private void loadSplashAd() {
        String json = Config.getString("config_splash_ad");
        NativeCoverAd splashAd = GsonUtils.fromJson(json, NativeCoverAd.class);
        showSplashAd(splashAd);
        try {
            DfpAdHelper.generateSplashAd(getApplicationContext(), new DfpAdHelper.OnCustomNativeAdListener() {
                @Override
                public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                    NativeCoverAd coverAd = DfpAdHelper.generateCoverAd(ad);
                    String json = GsonUtils.getGson(true).toJson(coverAd, NativeCoverAd.class);
                    Config.putString("config_splash_ad", json);
                }
            }, null, adListener);
        } catch (Exception e) {
            // An exception while starting the request replaces any cached ad already shown with
            // the default splash and hides the close button.
            showDefaultSplash();
        }
    }

    /**
     * Shared by the splash and resuming requests; it only calls the superclass, so load events get
     * no extra handling.
     */
    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    private void showSplashAd(final NativeCoverAd coverAd) {
        ivResuming.setVisibility(View.GONE);
        // The close button is made visible first; the null branch calls showDefaultSplash, which
        // hides it again.
        ivClose.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.VISIBLE);
        if (coverAd != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackAdvertisementAction("TAP_CLOSE_SPLASH_AD", coverAd.getAdvertiser(), null, null);
                    defaultStartAction();
                }
            });
            ivSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackUserAction("TAP_SPLASH_AD", coverAd.getAdvertiser(), null, null);

                    if (!TextUtils.isEmpty(coverAd.getClickTrackerUrl())) {
                        // The click tracker request is fire-and-forget; its response is ignored.
                        APIClient.getInstance().getUnauthorizationService().issueGetSpecialUrlContent(coverAd.getClickTrackerUrl())
                                .compose(RxUtils.<String>networkRequest())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(String value) {
                                    }
                                });
                    }
                    // The main screen is started before the deep link is handled, and
                    // defaultStartAction finishing the activity also cancels the pending splash
                    // timer.
                    defaultStartAction();
                    onAdClick(coverAd);
                }
            });
            // The image is first downloaded to a file and then loaded from that file into ivSplash
            // with a 50 ms cross-fade; the impression tracker and display event fire only once the
            // download succeeds.
            Glide.with(getApplicationContext()).load(coverAd.getImageUrl())
                    .downloadOnly(new SimpleTarget<File>() {

                        @Override
                        public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                            Glide.with(getApplicationContext()).load(resource).transition(DrawableTransitionOptions.withCrossFade(50)).into(ivSplash);
                            if (!TextUtils.isEmpty(coverAd.getImpressionTrackerUrl())) {
                                APIClient.getInstance().getUnauthorizationService().issueGetSpecialUrlContent(coverAd.getImpressionTrackerUrl())
                                        .compose(RxUtils.<String>networkRequest())
                                        .subscribe(new ApiObserver<String>() {
                                            @Override
                                            public void success(String value) {
                                            }
                                        });
                            }
                            GAHelper.trackAdvertisementAction("DISPLAY_SPLASH_AD", coverAd.getAdvertiser(), null, null);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed image download skips the rest of the splash wait and goes
                            // straight to the main screen.
                            defaultStartAction();
                        }
                    });
        } else {
            showDefaultSplash();
        }
    }

    private void loadResumingAd() {
        // The fetched ad is stored under the key that the resume branch of initData reads on the
        // next resume launch.
        DfpAdHelper.generateResumingAd(getApplicationContext(), new DfpAdHelper.OnCustomNativeAdListener() {
            @Override
            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                NativeCoverAd coverAd = DfpAdHelper.generateCoverAd(ad);
                String json = GsonUtils.toJson(coverAd);
                Config.putString("config_resuming_ad", json);
            }
        }, null, adListener);
    }

    /**
     * Hides the main layout so only the ad and the close button show; both the close tap and the
     * ad tap end with finish, returning to the screen underneath.
     */
    private void showResumingAd(final NativeCoverAd coverAd) {
        rlMain.setVisibility(View.GONE);
        ivResuming.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackAdvertisementAction("TAP_CLOSE_RESUMING_AD", coverAd.getAdvertiser(), null, null);
                defaultResumeAction();
            }
        });
        ivResuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_RESUMING_AD", coverAd.getAdvertiser(), null, null);

                if (!TextUtils.isEmpty(coverAd.getClickTrackerUrl())) {
                    APIClient.getInstance().getUnauthorizationService().issueGetSpecialUrlContent(coverAd.getClickTrackerUrl())
                            .compose(RxUtils.<String>networkRequest())
                            .subscribe(new ApiObserver<String>() {
                                @Override
                                public void success(String value) {
                                }
                            });
                }
                // Unlike the splash ad, the deep link is handled before the screen closes.
                onAdClick(coverAd);
                defaultResumeAction();
            }
        });
        Glide.with(getApplicationContext()).load(coverAd.getImageUrl())
                .downloadOnly(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                        Glide.with(getApplicationContext()).load(resource).transition(DrawableTransitionOptions.withCrossFade(50)).into(ivResuming);
                        if (!TextUtils.isEmpty(coverAd.getImpressionTrackerUrl())) {
                            APIClient.getInstance().getUnauthorizationService().issueGetSpecialUrlContent(coverAd.getImpressionTrackerUrl())
                                    .compose(RxUtils.<String>networkRequest())
                                    .subscribe(new ApiObserver<String>() {
                                        @Override
                                        public void success(String value) {
                                        }
                                    });
                        }
                        GAHelper.trackAdvertisementAction("DISPLAY_RESUMING_AD", coverAd.getAdvertiser(), null, null);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed download closes the resume screen at once instead of waiting
                        // for the timer.
                        defaultResumeAction();
                    }
                });
    }

    /**
     * The isFinishing guard makes later calls no-ops, for example a Glide failure arriving after
     * the close button already started the main screen.
     */
    private void defaultStartAction() {
        if (isFinishing()) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        try {
            Intent i = new Intent(this, MaterialMainActivity.class);
            // The extra_bundle from the launch intent is passed on unchanged, so the main screen
            // receives what the launcher supplied.
            if (getIntent().getBundleExtra("extra_bundle") != null) {
                i.putExtra("extra_bundle", getIntent().getBundleExtra("extra_bundle"));
            }
            startActivity(i);
        } catch (Exception e) {
        }
        // Any exception from starting the main screen is swallowed, and the splash closes either
        // way.
        finish();
    }

    private void defaultResumeAction() {
        finish();
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive; messages
     * that arrive after it is collected, and unknown codes, are dropped.
     */
    private static class UIHandler extends Handler {
        private WeakReference<StartActivity> actRef;

        UIHandler(WeakReference<StartActivity> actRef) {
            this.actRef = actRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (actRef.get() != null) {
                switch (msg.what) {
                    case CODE_SHOW_DEFAULT_SPLASH:
                        actRef.get().showDefaultSplash();
                        break;
                    case CODE_LOAD_SPLASH_AD:
                        actRef.get().loadSplashAd();
                        break;
                    case CODE_SHOW_RESUMING_AD:
                        actRef.get().showResumingAd((NativeCoverAd) msg.obj);
                        break;
                    case CODE_LOAD_RESUMING_AD:
                        actRef.get().loadResumingAd();
                        break;
                }
            }
        }
    }

    private void onAdClick(NativeCoverAd nativeAd) {
        // The ad's target URL goes to ApiDataHelper with this activity as the context.
        ApiDataHelper.handleAppDeepLinkUrl(this, nativeAd.getTargetUrl(), true);
    }
}
