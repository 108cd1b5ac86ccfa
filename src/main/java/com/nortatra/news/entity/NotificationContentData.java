/*
 * Carries the contents of a notification: salon and comment identifiers, an article uuid, content
 * text, two URL strings and a list of highlighted child strings. It is Parcelable so it can be
 * passed between Android components. The only declared constructor reads from a Parcel, and
 * writeToParcel writes the same eight fields in the same order that constructor reads them.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotificationContentData implements Parcelable{
    private String salon_id;
    private String web_target_url;
    private ArrayList<String> highlight_children;
    private String comment_uuid;
    private String salon_uuid;
    private String content;
    private String url;
    private String article_uuid;

    /**
     * Fields must be read in exactly the order writeToParcel writes them. All but one are strings,
     * so reordering either side silently swaps values between string fields and no type check
     * catches it.
     */
    protected NotificationContentData(Parcel in) {
        salon_id = in.readString();
        web_target_url = in.readString();
        // createStringArrayList returns null when a null list was written, so highlight_children
        // can be null after unparcelling.
        highlight_children = in.createStringArrayList();
        comment_uuid = in.readString();
        salon_uuid = in.readString();
        content = in.readString();
        url = in.readString();
        article_uuid = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances. It can reach the protected constructor
     * because it is nested inside the class.
     */
    public static final Creator<NotificationContentData> CREATOR = new Creator<NotificationContentData>() {
        @Override
        public NotificationContentData createFromParcel(Parcel in) {
            return new NotificationContentData(in);
        }

        @Override
        public NotificationContentData[] newArray(int size) {
            return new NotificationContentData[size];
        }
    };

    public String getArticle_uuid() {
        return article_uuid;
    }

    public void setArticle_uuid(String article_uuid) {
        this.article_uuid = article_uuid;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the internal list object itself, so a caller who changes it also changes this
     * notification's data.
     */
    public ArrayList<String> getHighlight_children() {
        return highlight_children;
    }

    public void setHighlight_children(ArrayList<String> highlight_children) {
        this.highlight_children = highlight_children;
    }

    public String getSalon_id() {
        return salon_id;
    }

    public void setSalon_id(String salon_id) {
        this.salon_id = salon_id;
    }

    public String getSalon_uuid() {
        return salon_uuid;
    }

    public void setSalon_uuid(String salon_uuid) {
        this.salon_uuid = salon_uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeb_target_url() {
        return web_target_url;
    }

    public void setWeb_target_url(String web_target_url) {
        this.web_target_url = web_target_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salon_id);
        dest.writeString(web_target_url);
        // Writes the list length and then each string. A null list is encoded so that
        // createStringArrayList gives null back.
        dest.writeStringList(highlight_children);
        dest.writeString(comment_uuid);
        dest.writeString(salon_uuid);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(article_uuid);
    }
}
