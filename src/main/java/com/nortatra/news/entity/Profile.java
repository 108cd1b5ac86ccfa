/*
 * Holds a user's profile as decoded from JSON by Gson, with getters and setters, and lets it pass
 * between Android components as a Parcelable. Two fields take their JSON keys from
 * @SerializedName; the rest are matched by their own field names. Parceling writes only five
 * fields (nickname, language, customFont, defaultFontSize, is_edm_subscriber), so a Profile
 * rebuilt by CREATOR has null or false in every other field. The two end-date getters for premium
 * and member turn null into an empty string.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Profile implements Parcelable {

    /**
     * No annotation on these fields, so Gson maps each one to the JSON key spelled exactly like
     * the field name.
     */
    private String current_period_end;
    private String nickname;
    private boolean is_premium;
    private boolean is_member;
    private boolean is_beldarix_plus;
    private String end_premium_date;
    private String end_member_date;
    private String end_beldarix_plus_date;
    private boolean is_edm_subscriber;
    private String language;
    /**
     * The JSON key differs from the Java name, so renaming the field is harmless but changing the
     * annotation string changes which key is read.
     */
    @SerializedName("default_font_size")
    private String defaultFontSize;
    @SerializedName("custom_font")
    private boolean customFont;

    public Profile() {
    }

    public String getCurrent_period_end() {
        return current_period_end;
    }

    public String getDefaultFontSize() {
        return defaultFontSize;
    }

    public String getEnd_beldarix_plus_date() {
        return end_beldarix_plus_date;
    }

    public String getEnd_member_date() {
        // Returns "" instead of null, so callers can test length or compare without a null check;
        // getEnd_beldarix_plus_date gives no such guard.
        return end_member_date == null ? "" : end_member_date;
    }

    public String getEnd_premium_date() {
        return end_premium_date == null ? "" : end_premium_date;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isCustomFont() {
        return customFont;
    }

    public boolean isIs_edm_subscriber() {
        return is_edm_subscriber;
    }

    public boolean isIs_beldarix_plus() {
        return is_beldarix_plus;
    }

    public boolean isIs_member() {
        return is_member;
    }

    public boolean isIs_premium() {
        return is_premium;
    }

    public void setCurrent_period_end(String current_period_end) {
        this.current_period_end = current_period_end;
    }

    public void setCustomFont(boolean customFont) {
        this.customFont = customFont;
    }

    public void setDefaultFontSize(String defaultFontSize) {
        this.defaultFontSize = defaultFontSize;
    }

    public void setEnd_beldarix_plus_date(String end_beldarix_plus_date) {
        this.end_beldarix_plus_date = end_beldarix_plus_date;
    }

    public void setEnd_member_date(String end_member_date) {
        this.end_member_date = end_member_date;
    }

    public void setEnd_premium_date(String end_premium_date) {
        this.end_premium_date = end_premium_date;
    }

    public void setIs_edm_subscriber(boolean is_edm_subscriber) {
        this.is_edm_subscriber = is_edm_subscriber;
    }

    public void setIs_beldarix_plus(boolean is_beldarix_plus) {
        this.is_beldarix_plus = is_beldarix_plus;
    }

    public void setIs_member(boolean is_member) {
        this.is_member = is_member;
    }

    public void setIs_premium(boolean is_premium) {
        this.is_premium = is_premium;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Prints only nickname, language, customFont and defaultFontSize, so the membership flags
        // and dates never appear in logs built from it.
        return "Profile{" +
                "nickname='" + nickname + '\'' +
                ", language='" + language + '\'' +
                ", customFont=" + customFont +
                ", defaultFontSize=" + defaultFontSize +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Profile(Parcel) exactly, since a Parcel is read
        // back by position and carries no field names.
        dest.writeString(this.nickname);
        dest.writeString(this.language);
        // Parcel has no boolean write here, so true is stored as 1 and false as 0, and the reader
        // maps any non-zero byte back to true.
        dest.writeByte(this.customFont ? (byte) 1 : (byte) 0);
        dest.writeString(this.defaultFontSize);
        dest.writeByte(this.is_edm_subscriber ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the five values in the order writeToParcel wrote them; every field not listed keeps
     * its default.
     */
    protected Profile(Parcel in) {
        this.nickname = in.readString();
        this.language = in.readString();
        this.customFont = in.readByte() != 0;
        this.defaultFontSize = in.readString();
        this.is_edm_subscriber = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Profile objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {return new Profile(source);}

        @Override
        public Profile[] newArray(int size) {return new Profile[size];}
    };
}
