/*
 * Maps the ad settings JSON into one Config per ad slot. Gson's SerializedName binds snake_case
 * keys such as top_banner, in_stream or article_footer to the camel-case fields. Each slot is read
 * on its own, and a key missing from the JSON leaves that field null, so callers must check a
 * getter's result before using it. Config carries the per-slot numbers: an enabled flag, a start
 * index, a repeat step, a maximum count, a duration and an interval.
 */
package com.nortatra.news.entity;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("splash")
    private Config splash;
    @SerializedName("top_banner")
    private Config topBanner;
    @SerializedName("banner")
    private  Config banner;
    @SerializedName("in_stream")
    private Config inStream;
    @SerializedName("resuming")
    private Config resuming;
    @SerializedName("interstitial")
    private Config interstitial;
    @SerializedName("article_inline")
    private Config articleInline;
    @SerializedName("article_footer")
    private Config articleFooter;
    @SerializedName("related_article")
    private Config relatedArticle;

    public Config getSplash() {
        return splash;
    }

    public Config getTopBanner() {
        return topBanner;
    }

    public Config getInterstitial() {
        return interstitial;
    }

    public Config getInStream() {
        return inStream;
    }

    public Config getResuming() {
        return resuming;
    }

    public Config getBanner() {
        return banner;
    }

    public Config getArticleInline() {
        return articleInline;
    }

    public Config getArticleFooter() {
        return articleFooter;
    }

    public Config getRelatedArticle() {
        return relatedArticle;
    }

    public void setSplash(Config splash) {
        this.splash = splash;
    }

    public void setTopBanner(Config topBanner) {
        this.topBanner = topBanner;
    }

    public void setInterstitial(Config interstitial) {
        this.interstitial = interstitial;
    }

    public void setInStream(Config inStream) {
        this.inStream = inStream;
    }

    public void setResuming(Config resuming) {
        this.resuming = resuming;
    }

    public void setBanner(Config banner) {
        this.banner = banner;
    }

    public void setArticleInline(Config articleInline) {
        this.articleInline = articleInline;
    }

    public void setArticleFooter(Config articleFooter) {
        this.articleFooter = articleFooter;
    }

    public void setRelatedArticle(Config relatedArticle) {
        this.relatedArticle = relatedArticle;
    }

    /**
     * Per-slot settings. All fields are primitives, so a key absent from the JSON gives false or 0
     * rather than null. A slot without an enabled key therefore reads as disabled, and one without
     * max_count reads as 0.
     */
    public static class Config {
        /**
         * enabled, duration and interval carry no SerializedName, so Gson binds them to JSON keys
         * spelled exactly like the field names. Renaming one of these fields changes the key it
         * reads.
         */
        private boolean enabled;
        /**
         * The annotation fixes the JSON key, so startIndex can be renamed in Java without changing
         * what Gson reads.
         */
        @SerializedName("start_index")
        private int startIndex;
        @SerializedName("repeat_step")
        private int repeatStep;
        @SerializedName("max_count")
        private int maxCount;
        private int duration;
        private int interval;

        public int getDuration() {
            return duration;
        }

        public int getInterval() {
            return interval;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getRepeatStep() {
            return repeatStep;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setRepeatStep(int repeatStep) {
            this.repeatStep = repeatStep;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }
}
