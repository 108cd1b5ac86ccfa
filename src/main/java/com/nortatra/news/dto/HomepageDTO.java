/*
 * Holds one page of a channel's homepage feed: a count, next and previous values as strings, the
 * channel, its list of digests, and a name and slug. It moves between Android components as a
 * Parcelable. writeToParcel flattens fields in a fixed order, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which must read them back in that same order. Nested
 * Channels and Digests objects are parcelled by their own Parcelable code.
 */
package com.nortatra.news.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Digests;

import java.util.List;

public class HomepageDTO implements Parcelable {
    private String count;
    private String next;
    private String previous;
    private Channels channel;
    private List<Digests> digests;
    private String name;
    private String slug;

    @Override
    public int describeContents() {
        return 0;
    }

    public Channels getChannel() {
        return channel;
    }

    public String getCount() {
        return count;
    }

    public List<Digests> getDigests() {
        return digests;
    }

    public String getName() {
        return name;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public String getSlug() {
        return slug;
    }

    public void setChannel(Channels channel) {
        this.channel = channel;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDigests(List<Digests> digests) {
        this.digests = digests;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public String toString() {
        return "Homepage{" +
                "count='" + count + '\'' +
                ", next='" + next + '\'' +
                ", previous='" + previous + '\'' +
                ", channel=" + channel +
                ", digests=" + digests +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.next);
        dest.writeString(this.previous);
        // The channel is written together with its class name, so a null channel is allowed and
        // reads back as null.
        dest.writeParcelable(this.channel, flags);
        // writeTypedList writes the list size and then each element, and a null list reads back as
        // null from createTypedArrayList.
        dest.writeTypedList(this.digests);
    }

    public HomepageDTO() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A field added on one side and not at the
     * same position on the other shifts every later read onto the wrong value.
     */
    protected HomepageDTO(Parcel in) {
        this.count = in.readString();
        this.next = in.readString();
        this.previous = in.readString();
        this.channel = in.readParcelable(Channels.class.getClassLoader());
        // Each element is rebuilt through Digests.CREATOR, the counterpart of the typed-list
        // write.
        this.digests = in.createTypedArrayList(Digests.CREATOR);
    }

    public static final Creator<HomepageDTO> CREATOR = new Creator<HomepageDTO>() {
        @Override
        public HomepageDTO createFromParcel(Parcel source) {
            return new HomepageDTO(source);
        }

        @Override
        public HomepageDTO[] newArray(int size) {
            return new HomepageDTO[size];
        }
    };
}
