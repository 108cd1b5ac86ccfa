/*
 * Mutable holder for one cover ad, with the same five fields as the banner ad: image, advertiser,
 * target link, and impression and click tracker URLs. Values pass in through the constructor or
 * setters and come back out through getters, with no validation. Implementing
 * NativeCustomTemplateAd makes it Serializable. This is the only ad type here that overrides
 * toString, which is useful for logging.
 */
package com.nortatra.news.entity.ads;

public class NativeCustomCoverAd implements NativeCustomTemplateAd {

    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;

    /**
     * Takes the same argument order as the banner ad: image, advertiser, target, impression
     * tracker, click tracker. Swapped String arguments are not caught by the compiler.
     */
    public NativeCustomCoverAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl) {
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

    /**
     * Labels the output "NativeCoverAd" rather than using the class name, so logs show that label.
     * A null field prints as the text null, for example imageUrl='null'.
     */
    @Override
    public String toString() {
        return "NativeCoverAd{" +
                "imageUrl='" + imageUrl + '\'' +
                ", advertiser='" + advertiser + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", impressionTrackerUrl='" + impressionTrackerUrl + '\'' +
                ", clickTrackerUrl='" + clickTrackerUrl + '\'' +
                '}';
    }
}
