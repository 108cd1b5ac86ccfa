/*
 * Shows either a launch splash ad or a resuming ad, chosen from the fragment arguments. It wires
 * the close and tap handlers, loads the ad image with Glide and requests the ad's tracker URLs.
 * Every exit then hands control back to StartActivity through defaultStartAction or
 * defaultResumeAction. The view fields set in initView must be assigned before initData runs,
 * because each show method dereferences them.
 */
package com.nortatra.news.ui;

import com.nortatra.news.util.log.AppLogger;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.entity.ads.NativeCoverAd;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

/**
 * description: 广告页
 */
public class StartAdsFragment extends BaseMVCFragment {

    public static final String FLAG_RESUMING = "resuming";

    /**
     * rlMain holds the splash layout and ivResuming holds the resuming image. The show methods
     * toggle them so that only one of the two is visible, while ivClose is shared by both.
     */
    private View rlMain;
    private View ivClose;
    private ImageView ivResuming;
    private ImageView ivSplash;
    private LinearLayout lv_logo_area;

    /**
     * Opens the ad's target URL through the app deep-link handler, using the host context.
     */
    private void onAdClick(NativeCoverAd coverAd) {
        ApiDataHelper.handleAppDeepLinkUrl(mHostContext, coverAd.getTargetUrl(), true);
    }

    /**
     * Splash path: reveals the main layout and close button. It then either binds handlers and
     * loads the ad image, or falls back to the default splash when the ad is null.
     */
    private void showSplashAd(final NativeCoverAd coverAd) {
        ivResuming.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.VISIBLE);
        if (coverAd != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing records the event and continues the start flow without opening the
                    // ad target.
                    GAHelper.trackAdvertisementAction("TAP_CLOSE_SPLASH_AD", coverAd.getAdvertiser(), null, null);
                    defaultStartAction();
                }
            });
            ivSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAHelper.trackUserAction("TAP_SPLASH_AD", coverAd.getAdvertiser(), null, null);
                    // The click tracker is requested only when its URL is non-empty, and the
                    // success callback does nothing with the response.
                    if (!TextUtils.isEmpty(coverAd.getClickTrackerUrl())) {
                        APIClient.getInstance().getUnauthorizationService()
                                .issueGetSpecialUrlContent(coverAd.getClickTrackerUrl())
                                .compose(RxUtils.networkRequest())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(String response) {

                                    }
                                });
                    }
                    // Start-up continues before the ad target is opened, while the resuming
                    // handler uses the reverse order.
                    defaultStartAction();
                    onAdClick(coverAd);
                }
            });
            Glide.with(this)
                    .load(coverAd.getImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed image load skips the ad and continues start-up, so the user
                            // does not stay on a blank splash.
                            defaultStartAction();
                            // Returning false lets Glide carry on with its default handling of the
                            // result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The impression tracker fires only once the image is ready, not when
                            // loading begins.
                            if (!TextUtils.isEmpty(coverAd.getImpressionTrackerUrl())) {
                                APIClient.getInstance().getUnauthorizationService()
                                        .issueGetSpecialUrlContent(coverAd.getImpressionTrackerUrl())
                                        .compose(RxUtils.networkRequest())
                                        .subscribe(new ApiObserver<String>() {
                                            @Override
                                            public void success(String response) {

                                            }
                                        });
                            }
                            GAHelper.trackAdvertisementAction("DISPLAY_SPLASH_AD", coverAd.getAdvertiser(), null, null);
                            return false;
                        }
                    })
                    .into(ivSplash);
        } else {
            showDefaultSplash();
        }
    }

    private void showDefaultSplash() {
        ivResuming.setVisibility(View.GONE);
        // INVISIBLE keeps the close button's layout space while hiding it, unlike GONE.
        ivClose.setVisibility(View.INVISIBLE);
        rlMain.setVisibility(View.VISIBLE);
    }

    private void showResumingAd(final NativeCoverAd coverAd) {
        // A null resuming ad changes no view and does not call defaultResumeAction.
        if (coverAd == null) {
            return;
        }
        // Hides the splash layout so that only the resuming image and the close button show.
        rlMain.setVisibility(View.GONE);
        ivResuming.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAHelper.trackAdvertisementAction("TAP_CLOSE_RESUMING_AD", coverAd.getAdvertiser(), null, null);
                defaultResumeAction();
            }
        });
        ivResuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAHelper.trackUserAction("TAP_RESUMING_AD", coverAd.getAdvertiser(), null, null);
                if (!TextUtils.isEmpty(coverAd.getClickTrackerUrl())) {
                    APIClient.getInstance().getUnauthorizationService()
                            .issueGetSpecialUrlContent(coverAd.getClickTrackerUrl()).compose(RxUtils.networkRequest())
                            .subscribe(new ApiObserver<String>() {
                                @Override
                                public void success(String response) {

                                }
                            });
                }
                // Here the ad target opens before the resume flow continues, which is the opposite
                // order to the splash click.
                onAdClick(coverAd);
                defaultResumeAction();
            }
        });
        Glide.with(this)
                .load(coverAd.getImageUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        defaultResumeAction();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Display tracking runs before the impression request, which is the
                        // reverse of the splash order.
                        GAHelper.trackAdvertisementAction("DISPLAY_RESUMING_AD", coverAd.getAdvertiser(), null, null);
                        if (!TextUtils.isEmpty(coverAd.getImpressionTrackerUrl())) {
                            APIClient.getInstance().getUnauthorizationService()
                                    .issueGetSpecialUrlContent(coverAd.getImpressionTrackerUrl())
                                    .compose(RxUtils.networkRequest())
                                    .subscribe(new ApiObserver<String>() {
                                        @Override
                                        public void success(String response) {

                                        }
                                    });
                        }
                        return false;
                    }
                })
                .into(ivResuming);
    }

    /**
     * 广告页面点击关闭后启动
     */
    public void defaultStartAction() {
        // requireActivity throws if the fragment is detached, and the cast fails if the host is
        // not StartActivity. Either exception is logged instead of propagating.
        try {
            ((StartActivity) requireActivity()).defaultStartAction();
        } catch (Exception e) {
            AppLogger.logError(e, "splash ads action FAIL : ");
        }
    }

    /**
     * resuming广告页面点击关闭按钮
     */
    public void defaultResumeAction() {
        // The same guard as defaultStartAction, but for the resume flow.
        try {
            ((StartActivity) requireActivity()).defaultResumeAction();
        } catch (Exception e) {
            AppLogger.logError(e, "resuming ads action FAIL : ");
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        // The view is returned unattached, so the container only supplies layout params.
        return inflater.inflate(R.layout.fragment_start_ads, container, false);
    }

    @Override
    public void initView(View rootView) {
        // These lookups fill the fields that the show methods use, so this must run before
        // initData.
        rlMain = rootView.findViewById(R.id.rl_main);
        ivClose = rootView.findViewById(R.id.iv_close);
        ivResuming = rootView.findViewById(R.id.iv_resuming_ad);
        ivSplash = rootView.findViewById(R.id.iv_splash_ad);
        lv_logo_area = rootView.findViewById(R.id.lv_logo_area);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void initData() {
        // With no arguments, nothing is shown. Example: resuming=true with resuming_ads set shows
        // the resuming ad. resuming=false, or a missing flag, reads splash_ads instead, and a null
        // there gives the default splash.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean(FLAG_RESUMING, false)) {
                showResumingAd((NativeCoverAd) bundle.getSerializable("resuming_ads"));
            } else {
                showSplashAd((NativeCoverAd) bundle.getSerializable("splash_ads"));
            }
        }
    }

    @Override
    public void initListener() {

    }
}
