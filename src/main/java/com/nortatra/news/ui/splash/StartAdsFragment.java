/*
 * Shows either the launch ad or the resume ad inside StartActivity, picked from the fragment
 * arguments and the enable switches in AppPreference, and it falls back to a plain logo screen
 * when no ads config or no arguments exist. Each ad path ends by calling back into the host
 * activity. A close tap, an ad tap, a failed image load or the SplashVM timer set from the stored
 * duration can each trigger that call, so it may be reached more than once. The fragment must be
 * hosted by StartActivity; any other host makes the callbacks fail and only log.
 */
package com.nortatra.news.ui.splash;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.util.GAHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.nortatra.news.util.log.AppLogger;

public class StartAdsFragment extends BaseMVCFragment {

    /**
     * Argument keys for booleans. StartActivity sets one of them, and FLAG_RESUMING also names the
     * intent extra it reads.
     */
    public static final String FLAG_SPLASH = "splash";
    public static final String FLAG_RESUMING = "resuming";

    private View rlMain;
    private View ivClose;
    private ImageView ivResuming;
    private ImageView ivSplash;
    private LinearLayout lv_logo_area;


    /**
     * Scoped to this fragment through ViewModelProvider(this), so the delayed-launch timer belongs
     * to the fragment rather than the activity.
     */
    private SplashVM splashVM;


    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_start_ads, container, false);
    }

    @Override
    public void initView(View view) {
        rlMain = view.findViewById(R.id.rl_main);
        ivClose = view.findViewById(R.id.iv_close);
        ivResuming = view.findViewById(R.id.iv_resuming_ad);
        ivSplash = view.findViewById(R.id.iv_splash_ad);
        lv_logo_area = view.findViewById(R.id.lv_logo_area);

        splashVM = new ViewModelProvider(this).get(SplashVM.class);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        final AppAdsConfig adsConfig = AppPreference.getAppAdsConfig();
        if (adsConfig != null && bundle != null) {
            // Resume wins when both flags are true. The enable switch is checked again here even
            // though StartActivity checked it before adding the fragment.
            if (AppPreference.isResumingEnabled() && bundle.getBoolean(FLAG_RESUMING, false)) {
                showResumingAd(adsConfig);
            } else if (AppPreference.isSplashEnabled() && bundle.getBoolean(FLAG_SPLASH, false)) {
                showSplashAd(adsConfig);
            }
        } else {
            showDefaultSplash();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void trackingScreen() {

    }

    private void showSplashAd(final AppAdsConfig adsConfig) {
        ivResuming.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        // The resume image is hidden and the main layout is shown, the reverse of showResumingAd.
        rlMain.setVisibility(View.VISIBLE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_CLOSE_SPLASH_AD", adsConfig.getUrl(), null, null);
                // Closing or tapping the ad, a failed load, and the timer can each move on; only
                // the first defaultStartAction opens the main screen.
                defaultStartAction();
            }
        });
        ivSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen is started before the deep link is handled, so the link's target
                // is opened after that request.
                GAHelper.trackUserAction("TAP_SPLASH_AD", adsConfig.getUrl(), null, null);
                defaultStartAction();
                onAdClick(adsConfig.getUrl());
            }
        });

        Glide.with(this)
                .load(adsConfig.getSplash())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its own failure handling, such as an
                        // error placeholder; this callback only moves the launch forward.
                        defaultStartAction();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The display event fires only once the image has loaded, so a failed load
                        // is never counted as shown.
                        GAHelper.trackAdvertisementAction("DISPLAY_SPLASH_AD", adsConfig.getUrl(), null, null);
                        return false;
                    }
                })
                .into(ivSplash);
        // The per-tick callback ignores its value; only the completion callback acts, and it takes
        // the same path as a close tap.
        splashVM.delayLaunch(AppPreference.getSplashDuration(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer time) {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                defaultStartAction();
                return null;
            }
        });
    }

    private void showDefaultSplash() {
        ivResuming.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the close button keeps its space in the layout while it
        // can't be seen or tapped.
        ivClose.setVisibility(View.INVISIBLE);
        rlMain.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showSplashAd, but every exit only finishes StartActivity instead of opening the main
     * screen, leaving the screen beneath to show again.
     */
    private void showResumingAd(final AppAdsConfig adsConfig) {
        rlMain.setVisibility(View.GONE);
        ivResuming.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_CLOSE_RESUMING_AD", adsConfig.getUrl(), null, null);
                defaultResumeAction();
            }
        });
        ivResuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_RESUMING_AD", adsConfig.getUrl(), null, null);
                // Here the deep link is handled before the activity is asked to finish, the
                // opposite order to the launch ad.
                onAdClick(adsConfig.getUrl());
                defaultResumeAction();
            }
        });
        Glide.with(this).load(adsConfig.getResuming()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                defaultResumeAction();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                GAHelper.trackAdvertisementAction("DISPLAY_RESUMING_AD", adsConfig.getUrl(), null, null);
                return false;
            }
        }).into(ivResuming);
        splashVM.delayLaunch(AppPreference.getResumingDuration(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer time) {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                defaultResumeAction();
                return null;
            }
        });
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast throws under any host
     * other than StartActivity. Both are caught and logged, so a late timer or click after detach
     * does nothing else.
     */
    public void defaultStartAction() {
        try {
            ((StartActivity) requireActivity()).defaultStartAction();
        } catch (Exception e) {
            AppLogger.logError(e, "splash ads action FAIL : ");
        }
    }

    public void defaultResumeAction() {
        try {
            ((StartActivity) requireActivity()).defaultResumeAction();
        } catch (Exception e) {
            AppLogger.logError(e, "resuming ads action FAIL : ");
        }
    }

    private void onAdClick(String adUrl) {
        // The third argument is passed as true for both ad kinds.
        ApiDataHelper.handleAppDeepLinkUrl(mHostContext, adUrl, true);
    }
}
