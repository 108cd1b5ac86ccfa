/*
 * Holds the data for one native banner ad: an image URL, the advertiser, a target URL, and two
 * tracker URLs. Every field is a plain String, set through the constructor and changeable through
 * setters, with no checks on format, null or empty values. Getters return exactly what was stored.
 */
package com.nortatra.news.entity;

/**
 * Banner 廣告
 */
public class NativeBannerAd {
    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    /**
     * The impression tracker URL and the click tracker URL are kept separately, so each can be
     * read on its own.
     */
    private String impressionTrackerUrl;
    private String clickTrackerUrl;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles but puts
     * URLs into the wrong fields. Keep calls in the order imageUrl, advertiser, targetUrl,
     * impression tracker, click tracker.
     */
    public NativeBannerAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl) {
        this.imageUrl = imageUrl;
        this.advertiser = advertiser;
        this.targetUrl = targetUrl;
        this.impressionTrackerUrl = impressionTrackerUrl;
        this.clickTrackerUrl = clickTrackerUrl;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getClickTrackerUrl() {
        return clickTrackerUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImpressionTrackerUrl() {
        return impressionTrackerUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setClickTrackerUrl(String clickTrackerUrl) {
        this.clickTrackerUrl = clickTrackerUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImpressionTrackerUrl(String impressionTrackerUrl) {
        this.impressionTrackerUrl = impressionTrackerUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
