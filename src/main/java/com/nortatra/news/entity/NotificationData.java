/*
 * Carries the data part of a push message across Android component boundaries as a Parcelable. An
 * instance is written field by field in writeToParcel and rebuilt by the protected constructor,
 * which CREATOR calls during unmarshalling. The two methods must read and write the fields in
 * exactly the same sequence. A Parcel has no field names, so a mismatch shifts every later value
 * into the wrong field instead of failing. Apart from the Parcel constructor there is no
 * constructor here, so the setters are the only way to change fields after creation.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 推送訊息中的數據部分
 */
public class NotificationData implements Parcelable {
    private String salon_id;
    private String web_target_url;
    private ArrayList<String> highlight_children;
    private String comment_uuid;
    private String salon_uuid;
    private String content;
    private String url;

    private String article_uuid;

    /**
     * Reads the fields in the same order that writeToParcel writes them. Adding a field means
     * inserting the read and the write at the same position in both places.
     */
    protected NotificationData(Parcel in) {
        salon_id = in.readString();
        web_target_url = in.readString();
        // Reads the list written by writeStringList. A null list written on the other side comes
        // back as null, not as an empty list.
        highlight_children = in.createStringArrayList();
        comment_uuid = in.readString();
        salon_uuid = in.readString();
        content = in.readString();
        url = in.readString();
        article_uuid = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel, so it must
     * stay public, static and final.
     */
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    public String getArticle_uuid() {
        return article_uuid;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getHighlight_children() {
        return highlight_children;
    }

    public String getSalon_id() {
        return salon_id;
    }

    public String getSalon_uuid() {
        return salon_uuid;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_target_url() {
        return web_target_url;
    }

    public void setArticle_uuid(String article_uuid) {
        this.article_uuid = article_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHighlight_children(ArrayList<String> highlight_children) {
        this.highlight_children = highlight_children;
    }

    public void setSalon_id(String salon_id) {
        this.salon_id = salon_id;
    }

    public void setSalon_uuid(String salon_uuid) {
        this.salon_uuid = salon_uuid;
    }

    public void setUrl(String url) {
        this.url = url;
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
        // Writes a count followed by each element, or a marker for null, and createStringArrayList
        // reads that form back.
        dest.writeStringList(highlight_children);
        dest.writeString(comment_uuid);
        dest.writeString(salon_uuid);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(article_uuid);
    }
}
