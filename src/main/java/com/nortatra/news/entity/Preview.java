/*
 * Groups three ImageSize variants of a preview, large, small and medium, and parcels them as
 * nested Parcelables. writeToParcel writes them as large, small, medium, which differs from the
 * getter order, and the Parcel constructor reads them back in that same large, small, medium
 * order. Both sides must change together, or sizes get swapped.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Preview implements Parcelable {
    private ImageSize large;
    private ImageSize small;
    private ImageSize medium;

    public ImageSize getLarge() {
        return large;
    }

    public ImageSize getMedium() {
        return medium;
    }

    public ImageSize getSmall() {
        return small;
    }

    public void setLarge(ImageSize large) {
        this.large = large;
    }

    public void setMedium(ImageSize medium) {
        this.medium = medium;
    }

    public void setSmall(ImageSize small) {
        this.small = small;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each size is written with its class name, so a null size reads back as null.
        dest.writeParcelable(this.large, flags);
        dest.writeParcelable(this.small, flags);
        dest.writeParcelable(this.medium, flags);
    }

    @Override
    public String toString() {
        return "Preview{" +
                "large=" + large +
                ", small=" + small +
                ", medium=" + medium +
                '}';
    }

    public Preview() {
    }

    protected Preview(Parcel in) {
        // ImageSize's class loader lets readParcelable find the nested class, and all three reads
        // use it.
        this.large = in.readParcelable(ImageSize.class.getClassLoader());
        this.small = in.readParcelable(ImageSize.class.getClassLoader());
        this.medium = in.readParcelable(ImageSize.class.getClassLoader());
    }

    public static final Creator<Preview> CREATOR = new Creator<Preview>() {
        @Override
        public Preview createFromParcel(Parcel source) {
            return new Preview(source);
        }

        @Override
        public Preview[] newArray(int size) {
            return new Preview[size];
        }
    };
}
