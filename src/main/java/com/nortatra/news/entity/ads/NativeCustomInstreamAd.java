/*
 * Mutable holder for one in-stream ad. It carries the common image, advertiser, target and tracker
 * URLs, plus three display texts: headline, channel and kick. Each display text has a separate SC
 * counterpart. Every value is stored exactly as given and read back through a getter, with no
 * checks or derived fields. Implementing NativeCustomTemplateAd makes the object Serializable.
 */
package com.nortatra.news.entity.ads;

public class NativeCustomInstreamAd implements NativeCustomTemplateAd {

    /**
     * Declared first, but passed third to the constructor.
     */
    private String targetUrl;
    private String imageUrl;
    private String advertiser;
    private String impressionTrackerUrl;
    private String clickTrackerUrl;
    /**
     * Each of headline, channel and kick has its own SC field. The setters change only one of the
     * pair, so a caller that changes one must update its partner itself.
     */
    private String headline;
    private String channel;
    private String kick;
    private String headlineSC;
    private String channelSC;
    private String kickSC;

    /**
     * The parameter order differs from the field order. It is imageUrl, advertiser, targetUrl,
     * impressionTrackerUrl, clickTrackerUrl, and then each text directly followed by its SC
     * partner: headline, headlineSC, channel, channelSC, kick, kickSC. With eleven String
     * parameters, a misordered call still compiles and quietly puts text into the wrong field.
     */
    public NativeCustomInstreamAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl, String headline, String headlineSC, String channel, String channelSC, String kick, String kickSC) {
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
