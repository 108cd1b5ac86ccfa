/*
 * Holds nine string values for one ad: the same set as NativeInstreamAd without kick and kickSC,
 * and it shares no supertype with that class. Each value is stored and returned unchanged, with no
 * null or empty checks, and a setter changes only its own field.
 */
package com.nortatra.news.entity.ads;

/**
 * No equals or hashCode is defined, so equality between instances is object identity.
 */
public class NativeRelatedAd {
	private String imageUrl;
	private String advertiser;
	private String targetUrl;
	private String impressionTrackerUrl;
	private String clickTrackerUrl;
	private String headline;
	private String headlineSC;
	private String channel;
	private String channelSC;

	/**
	 * Unlike NativeInstreamAd, the arguments follow the field declaration order, with headline
	 * sixth. Because all nine are Strings, swapped arguments compile and are only noticed at run
	 * time.
	 */
	public NativeRelatedAd(String imageUrl, String advertiser, String targetUrl, String impressionTrackerUrl, String clickTrackerUrl, String headline, String headlineSC, String channel, String channelSC) {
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

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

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
}
