package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Style implements Parcelable {
    private String name;
    private boolean inverse;
    private String kick;
    private String headline;
    private String imagekick;
    private String imageheadline;
    private String bgColor;
    private String fgColor;

    public String getName() {
        return name;
    }

    public boolean isInverse() {
        return inverse;
    }

    public String getKick() {
        return kick;
    }

    public String getHeadline() {
        return headline;
    }

    public String getImagekick() {
        return imagekick;
    }

    public String getImageheadline() {
        return imageheadline;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFgColor() {
        return fgColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInverse(boolean inverse) {
        this.inverse = inverse;
    }

    public void setKick(String kick) {
        this.kick = kick;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImagekick(String imagekick) {
        this.imagekick = imagekick;
    }

    public void setImageheadline(String imageheadline) {
        this.imageheadline = imageheadline;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFgColor(String fgColor) {
        this.fgColor = fgColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.inverse ? (byte) 1 : (byte) 0);
        dest.writeString(this.kick);
        dest.writeString(this.headline);
        dest.writeString(this.imagekick);
        dest.writeString(this.imageheadline);
        dest.writeString(this.bgColor);
        dest.writeString(this.fgColor);
    }

    public Style() {
    }

    protected Style(Parcel in) {
        this.name = in.readString();
        this.inverse = in.readByte() != 0;
        this.kick = in.readString();
        this.headline = in.readString();
        this.imagekick = in.readString();
        this.imageheadline = in.readString();
        this.bgColor = in.readString();
        this.fgColor = in.readString();
    }

    public static final Creator<Style> CREATOR = new Creator<Style>() {
        @Override
        public Style createFromParcel(Parcel source) {
            return new Style(source);
        }

        @Override
        public Style[] newArray(int size) {
            return new Style[size];
        }
    };
}
