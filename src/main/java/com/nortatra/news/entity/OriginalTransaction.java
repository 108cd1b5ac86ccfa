/*
 * Holds a transaction id and an expired flag. Gson binds the id from JSON, and the class passes
 * between Android components as a Parcelable. The only declared constructor reads from a Parcel,
 * the string first and then the flag as one byte, in the same order writeToParcel uses.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OriginalTransaction implements Parcelable{
    /**
     * The annotation repeats the field name, so renaming the Java field keeps the JSON key
     * original_transaction_id.
     */
    @SerializedName("original_transaction_id")
    private String original_transaction_id;
    private boolean expired;

    protected OriginalTransaction(Parcel in) {
        original_transaction_id = in.readString();
        // Any non-zero byte counts as expired, matching the 1 or 0 that writeToParcel stores.
        expired = in.readByte() != 0;
    }

    public static final Creator<OriginalTransaction> CREATOR = new Creator<OriginalTransaction>() {
        @Override
        public OriginalTransaction createFromParcel(Parcel in) {
            return new OriginalTransaction(in);
        }

        @Override
        public OriginalTransaction[] newArray(int size) {
            return new OriginalTransaction[size];
        }
    };

    public String getOriginal_transaction_id() {
        return original_transaction_id;
    }

    public void setOriginal_transaction_id(String original_transaction_id) {
        this.original_transaction_id = original_transaction_id;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original_transaction_id);
        // The flag is stored as 1 for expired and 0 otherwise, and it must come after the id to
        // match the read order.
        dest.writeByte((byte) (expired ? 1 : 0));
    }


}
