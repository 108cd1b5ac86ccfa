/*
 * Parcelable holder for an article body string, written and read as one string so it can travel
 * inside Article's parcel.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleContent implements Parcelable {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    public ArticleContent() {
    }

    /**
     * Reads back the single string written by writeToParcel, and a null content round-trips as
     * null.
     */
    protected ArticleContent(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<ArticleContent> CREATOR = new Creator<ArticleContent>() {
        @Override
        public ArticleContent createFromParcel(Parcel source) {
            return new ArticleContent(source);
        }

        @Override
        public ArticleContent[] newArray(int size) {
            return new ArticleContent[size];
        }
    };
}
