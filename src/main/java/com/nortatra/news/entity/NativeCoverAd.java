/*
 * Holds the data for one native cover ad, with the same five String fields as NativeBannerAd:
 * image, advertiser, target and two tracker URLs. The two classes share no supertype, so code that
 * handles both must treat each one separately. No field is checked for null, empty or badly formed
 * values.
 */
package com.nortatra.news.entity;

public class NativeCoverAd {
    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;

    /**
     * Parameter order matters because all five are Strings. A swapped argument compiles silently
     * and stores, for example, the target URL where the image URL should go.
     */
    public NativeCoverAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl) {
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
