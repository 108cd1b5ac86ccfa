/*
 * Carries either a text message or a Channels value as a Serializable payload. Each one-argument
 * constructor sets only one of the two, so the other getter returns null.
 */
package com.nortatra.news.entity;

import java.io.Serializable;

/**
 * 切换频道事件
 */

public class ChannelsChange implements Serializable {

    private String msg;

    private Channels channels;


    public ChannelsChange() {
    }

    public ChannelsChange(String msg) {
        this.msg = msg;
    }

    public ChannelsChange(Channels channels) {
        this.channels = channels;
    }

    public String getMsg() {
        return msg;
    }

    public Channels getChannels() {
        return channels;
    }
}
