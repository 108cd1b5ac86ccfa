/*
 * Plain mutable holder for one banner ad: the image, the advertiser, the target link, and the two
 * tracker URLs for impressions and clicks. It has no logic of its own. Implementing
 * NativeCustomTemplateAd makes it Serializable and lets it be handled alongside the other custom
 * ad types.
 */
package com.nortatra.news.entity.ads;

public class NativeCustomBannerAd implements NativeCustomTemplateAd {

    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;

    /**
     * Arguments are imageUrl, advertiser, targetUrl, then the impression and click trackers. All
     * five are Strings, so two swapped arguments still compile. Values are stored as given, and
     * null is not rejected.
     */
    public NativeCustomBannerAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl) {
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
