/*
 * Holds the data for one native instream ad. It has the five fields shared with the other native
 * ad classes (image, advertiser, target, impression tracker and click tracker URLs), plus three
 * text pairs: headline, channel and kick. Each pair has a plain field and an SC field that are
 * stored independently. No getter falls back from one to the other, so a caller that wants either
 * value must check for null itself. The class shares no supertype with NativeRelatedAd, even
 * though its fields are a superset of that class's fields.
 */
package com.nortatra.news.entity;

/**
 * Instream 廣告
 */
public class NativeInstreamAd {
    private String imageUrl;
    private String advertiser;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;
    /**
     * The headline and headlineSC fields are never derived from each other. Setting one leaves the
     * other unchanged.
     */
    private String headline;
    private String headlineSC;
    private String channel;
    private String channelSC;
    /**
     * The kick pair is what sets this class apart from NativeRelatedAd, which has no such fields.
     */
    private String kick;
    private String kickSC;


    /**
     * Takes eleven String arguments in a fixed order: the five ad URLs and the advertiser first,
     * then the headline, channel and kick pairs, each given as plain then SC. Because every
     * argument is a String, a misordered call compiles and quietly mixes up the text fields.
     */
    public NativeInstreamAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl, String headline, String headlineSC, String channel, String channelSC, String kick, String kickSC) {
        this.imageUrl = imageUrl;
        this.advertiser = advertiser;
        this.targetUrl = targetUrl;
        this.impressionTrackerUrl = impressionTrackerUrl;
        this.clickTrackerUrl = clickTrackerUrl;
        this.headline = headline;
        this.headlineSC = headlineSC;
        this.channel = channel;
        this.channelSC = channelSC;
        this.kick = kick;
        this.kickSC = kickSC;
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

    /**
     * Returns only the plain headline. Use getHeadlineSC for the other variant.
     */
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

    public String getKick() {
        return kick;
    }

    /**
     * Returns null if kickSC was passed as null or never set. No default text is substituted.
     */
    public String getKickSC() {
        return kickSC;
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

    public void setKick(String kick) {
        this.kick = kick;
    }

    public void setKickSC(String kickSC) {
        this.kickSC = kickSC;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
