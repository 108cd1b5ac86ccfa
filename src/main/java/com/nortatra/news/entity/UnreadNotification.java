/*
 * Holds an unread notification count and the id of the latest notification, and lets Android pass
 * both between components inside a Parcel. The Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UnreadNotification implements Parcelable {

    private int count;
    private String latest_notification_id;

    /**
     * Reads count first and the id second, matching the write order in writeToParcel; if the two
     * orders differ, values come back shifted or the read fails.
     */
    protected UnreadNotification(Parcel in) {
        count = in.readInt();
        latest_notification_id = in.readString();
    }

    public static final Creator<UnreadNotification> CREATOR = new Creator<UnreadNotification>() {
        @Override
        public UnreadNotification createFromParcel(Parcel in) {
            return new UnreadNotification(in);
        }

        @Override
        public UnreadNotification[] newArray(int size) {
            return new UnreadNotification[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLatest_notification_id() {
        return latest_notification_id;
    }

    public void setLatest_notification_id(String latest_notification_id) {
        this.latest_notification_id = latest_notification_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only an int and a String are written, and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(latest_notification_id);
    }
}
