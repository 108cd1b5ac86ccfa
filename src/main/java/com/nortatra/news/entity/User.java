package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User implements Parcelable {
    private String uuid;
    private String email;
    @SerializedName("email_to_be_changed")
    private String emailToBeChanged;
    private String token;
    private Profile profile;
    private List<SocialAuth> social_auth;
    private List<UserBadges> badges;
    @SerializedName("show_salon_badge")
    private boolean showSalonBadge;
    @SerializedName("has_iap")
    private boolean hasIAP;

    public String getUuid() {
        return uuid;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailToBeChanged() {
        return emailToBeChanged;
    }

    public String getToken() {
        return token;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<SocialAuth> getSocial_auth() {
        return social_auth;
    }

    public List<UserBadges> getBadges() {
        return badges;
    }

    public boolean isShowSalonBadge() {
        return showSalonBadge;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSocial_auth(List<SocialAuth> social_auth) {
        this.social_auth = social_auth;
    }

    public boolean hasIAP() {
        return hasIAP;
    }

    public boolean isMember() {
        return profile != null && profile.isIs_member();
    }

    public boolean isPremium() {
        return profile != null && profile.isIs_premium();
    }

    public boolean isPlus() {
        return profile != null && profile.isIs_beldarix_plus();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.email);
        dest.writeString(this.emailToBeChanged);
        dest.writeString(this.token);
        dest.writeParcelable(this.profile, flags);
        dest.writeTypedList(this.social_auth);
        dest.writeList(this.badges);
        dest.writeByte(this.showSalonBadge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasIAP ? (byte) 1 : (byte) 0);
    }

    public User() {
    }

    protected User(Parcel in) {
        this.uuid = in.readString();
        this.email = in.readString();
        this.emailToBeChanged = in.readString();
        this.token = in.readString();
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        this.social_auth = in.createTypedArrayList(SocialAuth.CREATOR);
        this.badges = in.readArrayList(UserBadges.class.getClassLoader());
        this.showSalonBadge = in.readByte() != 0;
        this.hasIAP = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
