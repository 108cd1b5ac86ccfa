/*
 * Mutable holder for one related ad. It has the common image, advertiser, target and tracker URLs,
 * plus a headline and a channel text, each paired with an SC variant. Every value passes through
 * unchanged from the constructor or setters to the getters. Implementing NativeCustomTemplateAd
 * makes the object Serializable, and it follows the same layout as the in-stream ad without the
 * kick pair.
 */
package com.nortatra.news.entity.ads;

public class NativeCustomRelatedAd implements NativeCustomTemplateAd {

    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;
    /**
     * headline and headlineSC are independent fields, as are channel and channelSC. Setting one
     * leaves its partner unchanged.
     */
    private String headline;
    private String channel;
    private String headlineSC;
    private String channelSC;

    /**
     * The order is image, advertiser, target, impression tracker, click tracker, headline,
     * headlineSC, channel, channelSC. All nine are Strings, so a swap compiles and goes unnoticed.
     */
    public NativeCustomRelatedAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl, String headline, String headlineSC, String channel, String channelSC) {
        this.imageUrl = imageUrl;
        this.advertiser = advertiser;
        this.targetUrl = targetUrl;
        this.impressionTrackerUrl = impressionTrackerUrl;
        this.clickTrackerUrl = clickTrackerUrl;
        this.headline = headline;
        this.headlineSC = headlineSC;
        this.channel = channel;
        this.channelSC = channelSC;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelSC() {
        return channelSC;
    }

    public String getClickTrackerUrl() {
        return clickTrackerUrl;
    }

    public String getHeadline() {
        return headline;
    }

    public String getHeadlineSC() {
        return headlineSC;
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelSC(String channelSC) {
        this.channelSC = channelSC;
    }

    public void setClickTrackerUrl(String clickTrackerUrl) {
        this.clickTrackerUrl = clickTrackerUrl;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setHeadlineSC(String headlineSC) {
        this.headlineSC = headlineSC;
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
