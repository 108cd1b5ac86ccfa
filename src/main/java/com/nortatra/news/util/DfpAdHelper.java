/*
 * Builds Google Ad Manager requests and ad views for the app's placements, and turns loaded native
 * custom-format ads into the app's own ad entities. Every request starts from
 * createAdRequestBuilder, may get placement targeting such as channel or article, and is finished
 * by buildAdRequest. Banner placements return an AdManagerAdView that has already started loading.
 * Native placements build an AdLoader whose load callback records an impression, converts the ad
 * with a generate*Ad mapper and hands it to an OnCustomNativeAdListener. Bottom banners and
 * interstitials are gated on AppPreference flags, and checkAppAds stores the server's ad config in
 * AppPreference.
 */
package com.nortatra.news.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.arch.context.DFContextPotion;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.nortatra.news.R;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.ads.NativeCustomBannerAd;
import com.nortatra.news.entity.ads.NativeCustomCoverAd;
import com.nortatra.news.entity.ads.NativeCustomInstreamAd;
import com.nortatra.news.entity.ads.NativeCustomRelatedAd;
import com.nortatra.news.entity.ads.NativeCustomTemplateAd;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.news.util.log.AppLogger;

/**
 * All members are static and the class keeps no fields, so callers need no instance.
 */
public class DfpAdHelper {

    public DfpAdHelper() {
    }

    /**
     * Every load in this class passes through here, so each ad request logs once whether the SDK
     * treats DFContextPotion.currentApplication as a test device.
     */
    public static AdManagerAdRequest buildAdRequest(AdManagerAdRequest.Builder adRequestBuilder) {
        AdManagerAdRequest adRequest = adRequestBuilder.build();
        AppLogger.tag("Ads").log("是否测试模式: " + adRequest.isTestDevice(DFContextPotion.currentApplication));
        return adRequest;
    }

    /**
     * Fetches the ad config through the RxUtils.networkRequest chain and stores it only in
     * success; nothing else is overridden here, so when the call fails the previously stored
     * config is left as it was.
     */
    public static void checkAppAds() {
        final APIClient client = APIClient.getInstance();
        client.getContentService().getAppAds().compose(RxUtils.networkRequest())
                .subscribe(new ApiObserver<AppAdsConfig>() {
                    @Override
                    public void success(AppAdsConfig data) {
                        AppPreference.setAppAdsConfig(data);
                    }
                });

    }

    //生成广告请求
    public static AdManagerAdRequest.Builder createAdRequestBuilder() {
        // The environment key is added only when the channel info equals "staging" exactly; any
        // other value leaves the builder without custom targeting.
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        if (AppEnv.getAppChannelInfo().equals("staging")) {
            adRequestBuilder.addCustomTargeting("environment", AppEnv.getAppChannelInfo());
        }
        return adRequestBuilder;
    }

    /**
     * Maps template assets to the entity: the "Image" asset becomes its URI string, and each text
     * asset becomes a string. A missing image and a null or empty text both become null, so the
     * entity holds either a non-empty value or null. An asset name that the template lacks also
     * yields null, not an error.
     */
    public static NativeCustomBannerAd generateBannerAd(NativeCustomFormatAd customFormatAd) {
        NativeCustomBannerAd customTemplateAd = new NativeCustomBannerAd(customFormatAd.getImage("Image") == null ? null : customFormatAd.getImage("Image").getUri().toString(),
                TextUtils.isEmpty(customFormatAd.getText("Advertiser")) ? null : customFormatAd.getText("Advertiser").toString(),
                TextUtils.isEmpty(customFormatAd.getText("TargetUrl")) ? null : customFormatAd.getText("TargetUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyImpressionTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyImpressionTrackerUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyClickTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyClickTrackerUrl").toString());
        return customTemplateAd;
    }

    /**
     * The view is returned even when isBottomBannerEnabled() is false, but then no request is sent
     * and the view stays empty.
     */
    @SuppressLint("MissingPermission")
    public static AdManagerAdView generateBottomBannerAd(Context context) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(context.getString(R.string.bottom_banner_ad_unit_id));
        adView.setAdSizes(AdSize.BANNER);
        if (AppPreference.isBottomBannerEnabled()) {
            adView.loadAd(buildAdRequest(createAdRequestBuilder()));
        }
        return adView;
    }

    /**
     * Same mapping as generateBannerAd, except that the image comes from the "ImagePortrait"
     * asset; the splash and resuming loaders both use it.
     */
    public static NativeCustomCoverAd generateCoverAd(NativeCustomFormatAd customFormatAd) {
        NativeCustomCoverAd customTemplateAd = new NativeCustomCoverAd(customFormatAd.getImage("ImagePortrait") == null ? null : customFormatAd.getImage("ImagePortrait").getUri().toString(),
                TextUtils.isEmpty(customFormatAd.getText("Advertiser")) ? null : customFormatAd.getText("Advertiser").toString(),
                TextUtils.isEmpty(customFormatAd.getText("TargetUrl")) ? null : customFormatAd.getText("TargetUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyImpressionTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyImpressionTrackerUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyClickTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyClickTrackerUrl").toString());
        return customTemplateAd;
    }

    /**
     * Starts loading at once with no enable flag; a non-null channels adds its slug under
     * "channel", and a null one sends the request without channel targeting.
     */
    @SuppressLint("MissingPermission")
    public static AdManagerAdView generateFooterAd(Context context, Channels channels) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(context.getString(R.string.article_footer_ad_unit_id));
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        AdManagerAdRequest.Builder adRequestBuilder = createAdRequestBuilder();
        if (channels != null) {
            adRequestBuilder.addCustomTargeting("channel", channels.getSlug());
        }
        adView.loadAd(buildAdRequest(adRequestBuilder));
        return adView;
    }

    /**
     * Same size and targeting as generateFooterAd; only the ad unit id differs.
     */
    @SuppressLint("MissingPermission")
    public static AdManagerAdView generateInlineAd(Context context, Channels channels) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(context.getString(R.string.article_inline_ad_unit_id));
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        AdManagerAdRequest.Builder adRequestBuilder = createAdRequestBuilder();
        if (channels != null) {
            adRequestBuilder.addCustomTargeting("channel", channels.getSlug());
        }
        adView.loadAd(buildAdRequest(adRequestBuilder));
        return adView;
    }

    /**
     * Adds the headline, channel and kick texts and their SC variants to the banner fields, giving
     * eleven constructor arguments, each a non-empty string or null.
     */
    public static NativeCustomInstreamAd generateInstreamAd(NativeCustomFormatAd customFormatAd) {
        NativeCustomInstreamAd customTemplateAd = new NativeCustomInstreamAd(customFormatAd.getImage("Image") == null ? null : customFormatAd.getImage("Image").getUri().toString(),
                TextUtils.isEmpty(customFormatAd.getText("Advertiser")) ? null : customFormatAd.getText("Advertiser").toString(),
                TextUtils.isEmpty(customFormatAd.getText("TargetUrl")) ? null : customFormatAd.getText("TargetUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyImpressionTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyImpressionTrackerUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyClickTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyClickTrackerUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("Headline")) ? null : customFormatAd.getText("Headline").toString(),
                TextUtils.isEmpty(customFormatAd.getText("HeadlineSC")) ? null : customFormatAd.getText("HeadlineSC").toString(),
                TextUtils.isEmpty(customFormatAd.getText("Channel")) ? null : customFormatAd.getText("Channel").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ChannelSC")) ? null : customFormatAd.getText("ChannelSC").toString(),
                TextUtils.isEmpty(customFormatAd.getText("Kick")) ? null : customFormatAd.getText("Kick").toString(),
                TextUtils.isEmpty(customFormatAd.getText("KickSC")) ? null : customFormatAd.getText("KickSC").toString());
        return customTemplateAd;
    }

    /**
     * Returns at once; isPrimary picks the primary or secondary unit, and topicSlug is always sent
     * under "channel". Results arrive later: the converted ad through onCustomNativeAdListener,
     * clicks through customClickListener, and load failures and other events through adListener.
     */
    public static void generateInstreamAdLoader(Context context,
                                                String topicSlug,
                                                boolean isPrimary,
                                                final OnCustomNativeAdListener onCustomNativeAdListener,
                                                NativeCustomFormatAd.OnCustomClickListener customClickListener,
                                                AdListener adListener) {
        AdLoader instreamAdLoader = new AdLoader.Builder(context, context.getString(isPrimary ? R.string.in_stream_primary_ad_unit_id : R.string.in_stream_secondary_ad_unit_id))
                .forCustomFormatAd(context.getString(R.string.in_stream_ad_template_id), new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                    @Override
                    public void onCustomFormatAdLoaded(NativeCustomFormatAd customFormatAd) {
                        // The impression is recorded as soon as the ad loads, before the listener
                        // receives it, so every successful load counts as one impression.
                        customFormatAd.recordImpression();
                        NativeCustomInstreamAd customTemplateAd = generateInstreamAd(customFormatAd);
                        AppLogger.tag("Ads").log(customTemplateAd.toString());
                        onCustomNativeAdListener.onCustomTemplateAdLoaded(customTemplateAd);
                    }
                }, customClickListener).withAdListener(adListener).build();
        instreamAdLoader.loadAd(buildAdRequest(createAdRequestBuilder()
                .addCustomTargeting("channel", topicSlug)));
    }

    /**
     * When isInterstitialEnabled() is false nothing is requested and interstitialAdLoadCallback is
     * never called, so callers must not wait on it. A null or empty channelSlug skips the channel
     * key.
     */
    @SuppressLint("MissingPermission")
    public static void generateInterstitialAd(Context context, String channelSlug, AdManagerInterstitialAdLoadCallback interstitialAdLoadCallback) {
        if (AppPreference.isInterstitialEnabled()) {
            AdManagerAdRequest.Builder adRequestBuilder = createAdRequestBuilder();
            if (!TextUtils.isEmpty(channelSlug)) {
                adRequestBuilder.addCustomTargeting("channel", channelSlug);
            }
            AdManagerInterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), buildAdRequest(adRequestBuilder), interstitialAdLoadCallback);
        }
    }

    /**
     * Same as generateInstreamAd without Kick and KickSC, giving nine arguments.
     */
    public static NativeCustomRelatedAd generateRelatedAd(NativeCustomFormatAd customFormatAd) {
        NativeCustomRelatedAd customTemplateAd = new NativeCustomRelatedAd(customFormatAd.getImage("Image") == null ? null : customFormatAd.getImage("Image").getUri().toString(),
                TextUtils.isEmpty(customFormatAd.getText("Advertiser")) ? null : customFormatAd.getText("Advertiser").toString(),
                TextUtils.isEmpty(customFormatAd.getText("TargetUrl")) ? null : customFormatAd.getText("TargetUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyImpressionTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyImpressionTrackerUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ThirdPartyClickTrackerUrl")) ? null : customFormatAd.getText("ThirdPartyClickTrackerUrl").toString(),
                TextUtils.isEmpty(customFormatAd.getText("Headline")) ? null : customFormatAd.getText("Headline").toString(),
                TextUtils.isEmpty(customFormatAd.getText("HeadlineSC")) ? null : customFormatAd.getText("HeadlineSC").toString(),
                TextUtils.isEmpty(customFormatAd.getText("Channel")) ? null : customFormatAd.getText("Channel").toString(),
                TextUtils.isEmpty(customFormatAd.getText("ChannelSC")) ? null : customFormatAd.getText("ChannelSC").toString());
        return customTemplateAd;
    }

    /**
     * The request carries only the shared environment targeting, with no channel or article keys.
     */
    public static void generateRelatedAdLoader(Context context,
                                               final OnCustomNativeAdListener onCustomNativeAdListener,
                                               NativeCustomFormatAd.OnCustomClickListener customClickListener,
                                               AdListener adListener) {
        AdLoader relatedAdLoader = new AdLoader.Builder(context, context.getString(R.string.article_related_ad_unit_id))
                .forCustomFormatAd(context.getString(R.string.related_ad_template_id), new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                    @Override
                    public void onCustomFormatAdLoaded(NativeCustomFormatAd customFormatAd) {
                        customFormatAd.recordImpression();
                        NativeCustomRelatedAd customTemplateAd = generateRelatedAd(customFormatAd);
                        AppLogger.tag("Ads").log(customTemplateAd.toString());
                        onCustomNativeAdListener.onCustomTemplateAdLoaded(customTemplateAd);
                    }
                }, customClickListener).withAdListener(adListener).build();
        relatedAdLoader.loadAd(buildAdRequest(createAdRequestBuilder()));
    }

    //resuming广告图片 1080*1920
    public static void generateResumingAd(Context context,
                                          final OnCustomNativeAdListener onCustomNativeAdListener,
                                          NativeCustomFormatAd.OnCustomClickListener customClickListener,
                                          AdListener adListener) {
        // This loader and generateSplashAd both map through generateCoverAd, so the listener gets
        // a NativeCustomCoverAd in each case; only the unit and template ids differ.
        AdLoader coverAdLoader = new AdLoader.Builder(context, context.getString(R.string.resuming_ad_unit_id))
                .forCustomFormatAd(context.getString(R.string.resuming_ad_1080x1920_template_id), new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                    @Override
                    public void onCustomFormatAdLoaded(NativeCustomFormatAd customFormatAd) {
                        customFormatAd.recordImpression();
                        NativeCustomCoverAd customTemplateAd = generateCoverAd(customFormatAd);
                        AppLogger.tag("Ads").log(customTemplateAd.toString());
                        onCustomNativeAdListener.onCustomTemplateAdLoaded(customTemplateAd);
                    }
                }, customClickListener).withAdListener(adListener).build();
        coverAdLoader.loadAd(buildAdRequest(createAdRequestBuilder()));
    }

    //启动广告图片 1080*1620
    public static void generateSplashAd(Context context,
                                        final OnCustomNativeAdListener onCustomNativeAdListener,
                                        NativeCustomFormatAd.OnCustomClickListener customClickListener,
                                        AdListener adListener) {
        // Uses the same splash unit id as generateSplashAds, which requests a fixed-size view
        // instead of this native template.
        AdLoader coverAdLoader = new AdLoader.Builder(context, context.getString(R.string.splash_ad_unit_id))
                .forCustomFormatAd(context.getString(R.string.splash_ad_1080x1620_template_id), new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                    @Override
                    public void onCustomFormatAdLoaded(NativeCustomFormatAd customFormatAd) {
                        customFormatAd.recordImpression();
                        NativeCustomCoverAd customTemplateAd = generateCoverAd(customFormatAd);
                        AppLogger.tag("Ads").log(customTemplateAd.toString());
                        onCustomNativeAdListener.onCustomTemplateAdLoaded(customTemplateAd);
                    }
                }, customClickListener).withAdListener(adListener).build();
        coverAdLoader.loadAd(buildAdRequest(createAdRequestBuilder()));
    }

    //自定义的启动广告
    @SuppressLint("MissingPermission")
    public static AdManagerAdView generateSplashAds(Context context) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(context.getString(R.string.splash_ad_unit_id));
        // AdSize treats 1080 by 1920 as density-independent pixels, not raw screen pixels.
        adView.setAdSizes(new AdSize(1080, 1920));
        adView.loadAd(buildAdRequest(createAdRequestBuilder()));
        return adView;
    }

    public static void generateTopBannerAd(Context context,
                                           String articleId,
                                           String channelSlug,
                                           final OnCustomNativeAdListener onCustomNativeAdListener,
                                           NativeCustomFormatAd.OnCustomClickListener customClickListener,
                                           AdListener adListener) {
        AdLoader topBannerAdLoader = new AdLoader.Builder(context, context.getString(R.string.top_banner_ad_unit_id))
                .forCustomFormatAd(context.getString(R.string.top_banner_ad_template_id), new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                    @Override
                    public void onCustomFormatAdLoaded(NativeCustomFormatAd customFormatAd) {
                        customFormatAd.recordImpression();
                        NativeCustomBannerAd customTemplateAd = generateBannerAd(customFormatAd);
                        AppLogger.tag("Ads").log(customTemplateAd.toString());
                        onCustomNativeAdListener.onCustomTemplateAdLoaded(customTemplateAd);
                    }
                }, customClickListener).withAdListener(adListener).build();
        AdManagerAdRequest.Builder adRequestBuilder = createAdRequestBuilder();
        // Each key is added only for a non-empty value, so a null or "" article id or slug is
        // never sent as a targeting value.
        if (!TextUtils.isEmpty(articleId)) {
            adRequestBuilder.addCustomTargeting("article", articleId);
        }
        if (!TextUtils.isEmpty(channelSlug)) {
            adRequestBuilder.addCustomTargeting("channel", channelSlug);
        }
        topBannerAdLoader.loadAd(buildAdRequest(adRequestBuilder));

    }

    /**
     * All the native loaders here share this callback, and it receives the common
     * NativeCustomTemplateAd type, so a listener that needs placement-specific fields depends on
     * which loader it was given to.
     */
    public interface OnCustomNativeAdListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd customTemplateAd);
    }

}
