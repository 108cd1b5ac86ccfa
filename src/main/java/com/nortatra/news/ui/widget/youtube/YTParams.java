/*
 * Holds the player parameters as private fields with getters only, so every instance carries these
 * same defaults.
 */
package com.nortatra.news.ui.widget.youtube;

/**
 * The YouTube IFrame player parameters that YoutubePlayerWebView writes into its player page.
 */
public class YTParams {
    /**
     * Following the IFrame parameters, autoplay 1 starts playback on load, disablekb 1 turns off
     * keyboard control, and fs 0 hides the fullscreen button.
     */
    private int autoplay = 1;
    private int autohide = 1;
    private int rel = 0;
    private int showinfo = 0;
    private int enablejsapi = 1;
    private int disablekb = 1;
    /**
     * The preferred caption language, as a language code.
     */
    private String cc_lang_pref = "en";
    private int controls = 1;
    private int fs = 0;

    public int getAutoplay() {
        return autoplay;
    }

    public int getAutohide() {
        return autohide;
    }

    public int getRel() {
        return rel;
    }

    public int getShowinfo() {
        return showinfo;
    }

    public int getEnablejsapi() {
        return enablejsapi;
    }

    public int getDisablekb() {
        return disablekb;
    }

    public String getCc_lang_pref() {
        return cc_lang_pref;
    }

    public int getControls() {
        return controls;
    }

    public int getFs() {
        return fs;
    }
}
