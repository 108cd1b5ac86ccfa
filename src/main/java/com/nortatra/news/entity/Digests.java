/*
 * Models one digest entry that may carry an article, a salon, channels, a collection of articles,
 * an entrance, a style, and its own text and cover fields. It is Parcelable: writeToParcel and the
 * Parcel constructor walk the fields in one fixed order, nesting Article and Salon parcels and
 * writing digestType with Java serialization. type, digestType and salon can be reassigned after
 * creation.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Digests implements Parcelable {
    private String type;
    /**
     * Held beside the raw type string and set separately. It is parcelled with writeSerializable,
     * so DigestType values must be serializable.
     */
    private DigestType digestType;
    private Article article;
    private Salon salon;
    private List<Channels> channels;
    /**
     * Entries are parcelled through Article.CREATOR, so each one recursively writes and reads all
     * of its own fields.
     */
    private List<Article> collection;
    private Entrance entrance;
    private Style style;
    private String uuid;
    private String name;
    private String headline;
    private String cover;
    private String cover_5_2;
    private String description;
    private String description_zh_hans;

    public String getType() {
        return type;
    }

    public DigestType getDigestType() {
        return digestType;
    }

    public Article getArticle() {
        return article;
    }

    public Salon getSalon() {
        return salon;
    }

    public List<Channels> getChannels() {
        return channels;
    }

    public List<Article> getCollection() {
        return collection;
    }

    public Entrance getEntrance() {
        return entrance;
    }

    public Style getStyle() {
        return style;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_5_2() {
        return cover_5_2;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_zh_hans() {
        return description_zh_hans;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDigestType(DigestType digestType) {
        this.digestType = digestType;
    }

    public void setSalon(Salon salon) {
        this.salon = salon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeSerializable(this.digestType);
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.salon, flags);
        dest.writeTypedList(this.channels);
        dest.writeTypedList(this.collection);
        dest.writeParcelable(this.entrance, flags);
        dest.writeParcelable(this.style, flags);
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeString(this.headline);
        dest.writeString(this.cover);
        dest.writeString(this.cover_5_2);
        dest.writeString(this.description);
        dest.writeString(this.description_zh_hans);
    }

    public Digests() {
    }

    /**
     * Restores fields in write order. readParcelable uses each nested class's loader, and the
     * channel and article lists use their typed creators.
     */
    protected Digests(Parcel in) {
        this.type = in.readString();
        // Cast back from readSerializable, and a null written by writeToParcel reads back as null.
        this.digestType = (DigestType) in.readSerializable();
        this.article = in.readParcelable(Article.class.getClassLoader());
        this.salon = in.readParcelable(Salon.class.getClassLoader());
        this.channels = in.createTypedArrayList(Channels.CREATOR);
        // Reuses Article.CREATOR, which rebuilds each collection entry through Article's Parcel
        // constructor.
        this.collection = in.createTypedArrayList(Article.CREATOR);
        this.entrance = in.readParcelable(Entrance.class.getClassLoader());
        this.style = in.readParcelable(Style.class.getClassLoader());
        this.uuid = in.readString();
        this.name = in.readString();
        this.headline = in.readString();
        this.cover = in.readString();
        this.cover_5_2 = in.readString();
        this.description = in.readString();
        this.description_zh_hans = in.readString();
    }

    /**
     * Platform entry point for rebuilding Digests from a parcel and for sizing typed arrays.
     */
    public static final Creator<Digests> CREATOR = new Creator<Digests>() {
        @Override
        public Digests createFromParcel(Parcel source) {
            return new Digests(source);
        }

        @Override
        public Digests[] newArray(int size) {
            return new Digests[size];
        }
    };
}
