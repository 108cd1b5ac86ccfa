/*
 * Models a channel with its identifiers, display text, cover image strings and a set of boolean
 * flags, and passes it between Android components as a Parcelable. Identity rests only on uuid and
 * slug: equals and hashCode both use that pair. Two instances with different names or flags
 * therefore count as equal and share one slot in hash sets and maps. writeToParcel and the Parcel
 * constructor share one fixed field order, with booleans stored as single bytes and the nested
 * Style handled by its own Parcelable code.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Channels implements Parcelable {
    private String cover_2_3;
    private String uuid;
    private String slug;
    private String name;
    private boolean homepage;
    private String type;
    private boolean fancy;
    private Style style;
    private boolean changeColor;
    private boolean firstParmary;
    private boolean app_only;
    private boolean web_only;
    private String navChannelUuid;
    private boolean followed;
    private String cover;
    private boolean hot;
    private String cover_square;
    private String description;

    public String getCover_2_3() {
        return cover_2_3;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isHomepage() {
        return homepage;
    }

    public String getType() {
        return type;
    }

    public boolean isFancy() {
        return fancy;
    }

    public Style getStyle() {
        return style;
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public boolean isFirstParmary() {
        return firstParmary;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    public void setCover_2_3(String cover_2_3) {
        this.cover_2_3 = cover_2_3;
    }

    public void setFancy(boolean fancy) {
        this.fancy = fancy;
    }

    public void setFirstParmary(boolean firstParmary) {
        this.firstParmary = firstParmary;
    }

    public void setHomepage(boolean homepage) {
        this.homepage = homepage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isApp_only() {
        return app_only;
    }

    public void setApp_only(boolean app_only) {
        this.app_only = app_only;
    }

    public boolean isWeb_only() {
        return web_only;
    }

    public void setWeb_only(boolean web_only) {
        this.web_only = web_only;
    }

    public String getNavChannelUuid() {
        return navChannelUuid;
    }

    public void setNavChannelUuid(String navChannelUuid) {
        this.navChannelUuid = navChannelUuid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getCover_square() {
        return cover_square;
    }

    public void setCover_square(String cover_square) {
        this.cover_square = cover_square;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        // Hashes only uuid and slug, in that order, to stay consistent with equals.
        // Arrays.hashCode treats null entries as 0, so a channel with both fields null hashes to
        // 31*(31*1+0)+0 = 961 instead of throwing.
        return hash(uuid, slug);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channels channels = (Channels) o;
        // Calls the private two-argument helper, chosen over Object.equals by its arity. Two null
        // uuids count as equal, so all channels that lack both uuid and slug are equal to one
        // another.
        return equals(uuid, channels.uuid) &&
                equals(slug, channels.slug);
    }

    /**
     * The varargs call wraps the arguments into an Object array so that Arrays.hashCode can
     * combine them element by element.
     */
    private static int hash(Object...o){
        return Arrays.hashCode(o);
    }

    /**
     * True when both refer to the same object, including both null. Otherwise it calls a.equals(b)
     * only when a is non-null, so a null field never throws.
     */
    private static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public String toString() {
        // Prints identity and the first group of flags only. Cover strings, description and the
        // later flags are left out of the text.
        return "Channels{" +
                "uuid='" + uuid + '\'' +
                ", slug='" + slug + '\'' +
                ", name='" + name + '\'' +
                ", homepage=" + homepage +
                ", type='" + type + '\'' +
                ", fancy=" + fancy +
                ", style=" + style +
                ", changeColor=" + changeColor +
                ", firstParmary=" + firstParmary +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor. Each boolean becomes one
        // byte, 1 for true and 0 for false.
        dest.writeString(this.cover_2_3);
        dest.writeString(this.uuid);
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeByte(this.homepage ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeByte(this.fancy ? (byte) 1 : (byte) 0);
        // Style is written with its class name, so a null style reads back as null.
        dest.writeParcelable(this.style, flags);
        dest.writeByte(this.changeColor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstParmary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.app_only ? (byte) 1 : (byte) 0);
        dest.writeByte(this.web_only ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover);
        dest.writeByte(this.hot ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover_square);
        dest.writeString(this.description);
    }

    public Channels() {
    }

    protected Channels(Parcel in) {
        this.cover_2_3 = in.readString();
        this.uuid = in.readString();
        this.slug = in.readString();
        this.name = in.readString();
        // Any non-zero byte reads as true, which matches the 1 and 0 written by writeToParcel.
        this.homepage = in.readByte() != 0;
        this.type = in.readString();
        this.fancy = in.readByte() != 0;
        // Style's class loader lets readParcelable resolve the nested class when the channel is
        // rebuilt.
        this.style = in.readParcelable(Style.class.getClassLoader());
        this.changeColor = in.readByte() != 0;
        this.firstParmary = in.readByte() != 0;
        this.app_only = in.readByte() != 0;
        this.web_only = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.cover = in.readString();
        this.hot = in.readByte() != 0;
        this.cover_square = in.readString();
        this.description = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Channels from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Creator<Channels> CREATOR = new Creator<Channels>() {
        @Override
        public Channels createFromParcel(Parcel source) {
            return new Channels(source);
        }

        @Override
        public Channels[] newArray(int size) {
            return new Channels[size];
        }
    };
}
