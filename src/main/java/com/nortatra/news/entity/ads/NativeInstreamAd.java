/*
 * Holds eleven string values for one ad. Five are the ones also found in the banner and cover
 * classes; the rest are headline, channel and kick, each paired with an SC variant. Values are
 * stored and returned unchanged, with no checks, no defaults and no link between a field and its
 * SC counterpart. Setting headline therefore leaves headlineSC as it was.
 */
package com.nortatra.news.entity.ads;

public class NativeInstreamAd {


    private String imageUrl;
    private String advertiser;
    private String headline;
    private String targetUrl;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;

    private String headlineSC;
    private String channel;
    private String channelSC;
    private String kick;
    private String kickSC;

    /**
     * The parameter order differs from the field order. Headline is declared third among the
     * fields but is the sixth argument here, after clickTrackerUrl. With eleven String parameters,
     * a misplaced argument still compiles, so callers must follow this signature rather than the
     * field list.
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

    /**
     * Accessors for the SC variants come before those for the base fields. Each getter or setter
     * reads or overwrites exactly one field and touches no other.
     */
    public String getHeadlineSC() {
        return headlineSC;
    }

    public void setHeadlineSC(String headlineSC) {
        this.headlineSC = headlineSC;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelSC() {
        return channelSC;
    }

    public void setChannelSC(String channelSC) {
        this.channelSC = channelSC;
    }

    public String getKick() {
        return kick;
    }

    public void setKick(String kick) {
        this.kick = kick;
    }

    public String getKickSC() {
        return kickSC;
    }

    public void setKickSC(String kickSC) {
        this.kickSC = kickSC;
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

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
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
