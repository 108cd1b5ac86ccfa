/*
 * Models an author with profile text, an avatar, an author type and social links, plus a followed
 * flag, which is the only field changeable after creation. It is Parcelable so Article can carry
 * its author list. writeToParcel and the Parcel constructor must handle the eleven fields in the
 * same order.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Author implements Parcelable {
    private String uuid;
    private String slug;
    private String name;
    private String avatar;
    private String profile;
    private String view;
    private String author_type;
    private String social_facebook;
    private String social_instagram;
    private String social_twitter;
    private boolean followed;

    public String getUuid() {
        return uuid;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfile() {
        return profile;
    }

    public String getView() {
        return view;
    }

    public String getAuthor_type() {
        return author_type;
    }

    public String getSocial_facebook() {
        return social_facebook;
    }

    public String getSocial_instagram() {
        return social_instagram;
    }

    public String getSocial_twitter() {
        return social_twitter;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.profile);
        dest.writeString(this.view);
        dest.writeString(this.author_type);
        dest.writeString(this.social_facebook);
        dest.writeString(this.social_instagram);
        dest.writeString(this.social_twitter);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
    }

    public Author() {
    }

    /**
     * Reads the fields back in write order. A new field must take the same position in both
     * methods, or every later field shifts.
     */
    protected Author(Parcel in) {
        this.uuid = in.readString();
        this.slug = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.profile = in.readString();
        this.view = in.readString();
        this.author_type = in.readString();
        this.social_facebook = in.readString();
        this.social_instagram = in.readString();
        this.social_twitter = in.readString();
        // Any non-zero byte restores followed as true.
        this.followed = in.readByte() != 0;
    }

    /**
     * Article rebuilds its author list through createTypedArrayList(Author.CREATOR), which calls
     * createFromParcel once per entry.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
