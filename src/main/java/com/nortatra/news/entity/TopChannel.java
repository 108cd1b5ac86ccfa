/*
 * Pairs a channel type string with the Channels to display, both held as public mutable fields.
 */
package com.nortatra.news.entity;

public class TopChannel {

    public String channelType;
    public Channels displayChannel;

    public TopChannel(String channelType, Channels displayChannel) {
        this.channelType = channelType;
        this.displayChannel = displayChannel;
    }

}
