/*
 * Holds five string values for one ad of this kind, set together through the constructor and each
 * replaceable afterwards through its own setter. No method checks or changes a value, so nulls and
 * empty strings are kept exactly as given.
 */
package com.nortatra.news.entity.ads;

/**
 * No equals or hashCode is defined, so two instances holding the same strings are unequal under
 * equals.
 */
public class NativeBannerAd {

    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;

    /**
     * Every parameter is a String, so a call that swaps two arguments, such as the two tracker
     * URLs, still compiles. The fields receive values strictly by position.
     */
    public NativeBannerAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl) {
        this.imageUrl = imageUrl;
        this.advertiser = advertiser;
        this.targetUrl = targetUrl;
        this.impressionTrackerUrl = impressionTrackerUrl;
        this.clickTrackerUrl = clickTrackerUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImpressionTrackerUrl() {
        return impressionTrackerUrl;
    }

    public void setImpressionTrackerUrl(String impressionTrackerUrl) {
        this.impressionTrackerUrl = impressionTrackerUrl;
    }

    public String getClickTrackerUrl() {
        return clickTrackerUrl;
    }

    public void setClickTrackerUrl(String clickTrackerUrl) {
        this.clickTrackerUrl = clickTrackerUrl;
    }
}
