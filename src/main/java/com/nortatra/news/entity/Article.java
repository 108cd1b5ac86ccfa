/*
 * Models one article as received from JSON and makes it Parcelable so it can pass between Android
 * components. writeToParcel and the Parcel constructor walk the fields in one fixed order. Album,
 * Video and Web go through Java serialization, while Preview, Style, ArticleContent, Author,
 * Channels and related articles use their own Parcelable creators. Only html, favorite and checked
 * can change after creation.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Article implements Parcelable {
    private String uuid;
    private String name;
    private String slug;
    private String type;
    private String url;
    private String headline;
    private String kick;
    private String deck;
    private String lead;
    private String byline;
    private String date;
    private String invite_user;
    private Preview preview;
    private Style style;
    private ArticleContent html;
    private List<Author> authors;
    private List<Channels> channels;
    /**
     * Recursive: related entries are Article objects themselves and are parcelled through
     * Article.CREATOR.
     */
    private List<Article> related;
    private List<String> tags;
    private List<String> tag_slugs;
    private Album album;
    private Video video;
    private Web web;
    /**
     * Gson maps the JSON key icon_type onto this camel-case field. Unannotated fields such as
     * paid_mode match their JSON keys by name.
     */
    @SerializedName("icon_type")
    private String iconType;
    /**
     * Kept as a string rather than a number, both in JSON mapping and in the parcel.
     */
    @SerializedName("photo_count")
    private String photoCount;
    private String duration;
    private boolean favorite;
    /**
     * Local flag changed through setChecked. It is parcelled along with the loaded fields, so it
     * survives a round trip.
     */
    private boolean checked;
    private boolean commentable;
    private boolean can_comment;
    private boolean paid_mode;
    private boolean ad_free;
    @SerializedName("show_invite_full_free_article")
    private boolean showInviteFullFreeArticle;
    @SerializedName("show_invite_expired_free_article")
    private boolean showInviteExpiredFreeArticle;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadline() {
        return headline;
    }

    public String getKick() {
        return kick;
    }

    public String getDeck() {
        return deck;
    }

    public String getLead() {
        return lead;
    }

    public String getByline() {
        return byline;
    }

    public String getDate() {
        return date;
    }

    public String getInvite_user() {
        return invite_user;
    }

    public Preview getPreview() {
        return preview;
    }

    public Style getStyle() {
        return style;
    }

    public ArticleContent getHtml() {
        return html;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public List<Channels> getChannels() {
        return channels;
    }

    public List<Article> getRelated() {
        return related;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTag_slugs() {
        return tag_slugs;
    }

    public Album getAlbum() {
        return album;
    }

    public Video getVideo() {
        return video;
    }

    public Web getWeb() {
        return web;
    }

    public String getIconType() {
        return iconType;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCommentable() {
        return commentable;
    }

    public boolean isCan_comment() {
        return can_comment;
    }

    public boolean isPaid_mode() {
        return paid_mode;
    }

    public boolean isAd_free() {
        return ad_free;
    }

    public boolean isShowInviteFullFreeArticle() {
        return showInviteFullFreeArticle;
    }

    public boolean isShowInviteExpiredFreeArticle() {
        return showInviteExpiredFreeArticle;
    }

    public void setHtml(ArticleContent html) {
        this.html = html;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns false for both a null list and an empty one, so callers need no separate null check.
     */
    public boolean hasAuthors() {
        return authors != null && !authors.isEmpty();
    }

    /**
     * These nested holders are Serializable rather than Parcelable and are written with
     * writeSerializable. For that write to succeed, every object they reference must also be
     * serializable.
     */
    public static class Album implements Serializable {
        private List<Photos> photos;

        public List<Photos> getPhotos() {
            return photos;
        }
    }

    public static class Video implements Serializable {
        private String url;
        private String thumbnail;

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class Web implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.headline);
        dest.writeString(this.kick);
        dest.writeString(this.deck);
        dest.writeString(this.lead);
        dest.writeString(this.byline);
        dest.writeString(this.date);
        dest.writeString(this.invite_user);
        dest.writeParcelable(this.preview, flags);
        dest.writeParcelable(this.style, flags);
        dest.writeParcelable(this.html, flags);
        dest.writeTypedList(this.authors);
        dest.writeTypedList(this.channels);
        dest.writeTypedList(this.related);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.tag_slugs);
        dest.writeSerializable(this.album);
        dest.writeSerializable(this.video);
        dest.writeSerializable(this.web);
        dest.writeString(this.iconType);
        dest.writeString(this.photoCount);
        dest.writeString(this.duration);
        // Each boolean takes one byte, 1 for true and 0 for false. For example, favorite=true and
        // checked=false write 1 and then 0.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.commentable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_comment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.paid_mode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ad_free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInviteFullFreeArticle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInviteExpiredFreeArticle ? (byte) 1 : (byte) 0);
    }

    /**
     * No-argument constructor for building an instance without a parcel, such as by reflective
     * JSON mapping.
     */
    public Article() {
    }

    /**
     * Rebuilds an article by reading fields in the exact order writeToParcel wrote them. A
     * mismatch would shift every later read onto the wrong field.
     */
    protected Article(Parcel in) {
        this.uuid = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.headline = in.readString();
        this.kick = in.readString();
        this.deck = in.readString();
        this.lead = in.readString();
        this.byline = in.readString();
        this.date = in.readString();
        this.invite_user = in.readString();
        // Each nested Parcelable is read with its own class's loader so the parcel can instantiate
        // that type.
        this.preview = in.readParcelable(Preview.class.getClassLoader());
        this.style = in.readParcelable(Style.class.getClassLoader());
        this.html = in.readParcelable(ArticleContent.class.getClassLoader());
        this.authors = in.createTypedArrayList(Author.CREATOR);
        this.channels = in.createTypedArrayList(Channels.CREATOR);
        // Reuses Article.CREATOR, so each related entry recurses into this constructor.
        this.related = in.createTypedArrayList(Article.CREATOR);
        this.tags = in.createStringArrayList();
        this.tag_slugs = in.createStringArrayList();
        // Casts back to the nested types written by writeSerializable, and a null written there
        // reads back as null.
        this.album = (Album) in.readSerializable();
        this.video = (Video) in.readSerializable();
        this.web = (Web) in.readSerializable();
        this.iconType = in.readString();
        this.photoCount = in.readString();
        this.duration = in.readString();
        // Any non-zero byte reads as true, mirroring the 1/0 encoding in writeToParcel.
        this.favorite = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.commentable = in.readByte() != 0;
        this.can_comment = in.readByte() != 0;
        this.paid_mode = in.readByte() != 0;
        this.ad_free = in.readByte() != 0;
        this.showInviteFullFreeArticle = in.readByte() != 0;
        this.showInviteExpiredFreeArticle = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild an
     * Article and newArray to size typed arrays.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
