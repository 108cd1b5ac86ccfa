package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Entrance implements Parcelable {
    private Channels channel;
    private String headline;
    private String lead;

    public Channels getChannel() {
        return channel;
    }

    public String getHeadline() {
        return headline;
    }

    public String getLead() {
        return lead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channel, flags);
        dest.writeString(this.headline);
        dest.writeString(this.lead);
    }

    public Entrance() {
    }

    protected Entrance(Parcel in) {
        this.channel = in.readParcelable(Channels.class.getClassLoader());
        this.headline = in.readString();
        this.lead = in.readString();
    }

    public static final Creator<Entrance> CREATOR = new Creator<Entrance>() {
        @Override
        public Entrance createFromParcel(Parcel source) {
            return new Entrance(source);
        }

        @Override
        public Entrance[] newArray(int size) {
            return new Entrance[size];
        }
    };
}
