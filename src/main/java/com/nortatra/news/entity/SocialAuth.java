/*
 * Parcelable record of a linked social login: provider, uid and display name. equals and hashCode
 * use uid alone, so two entries with the same uid but different providers count as equal. The
 * three strings are parceled and read back in the same order.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialAuth implements Parcelable {
	private String provider;
	private String uid;
	private String display_name;

	public String getDisplay_name() {
		return display_name;
	}

	public String getProvider() {
		return provider;
	}

	public String getUid() {
		return uid;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SocialAuth that = (SocialAuth) o;

		return uid != null ? uid.equals(that.uid) : that.uid == null;

	}

	@Override
	public int hashCode() {
		return uid != null ? uid.hashCode() : 0;
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order provider, uid, display_name must match the reads in SocialAuth(Parcel), because
		// values come back by position.
		dest.writeString(this.provider);
		dest.writeString(this.uid);
		dest.writeString(this.display_name);
	}

	protected SocialAuth(Parcel in) {
		this.provider = in.readString();
		this.uid = in.readString();
		this.display_name = in.readString();
	}

	public static final Parcelable.Creator<SocialAuth> CREATOR = new Parcelable.Creator<SocialAuth>() {
		@Override
		public SocialAuth createFromParcel(Parcel source) {return new SocialAuth(source);}

		@Override
		public SocialAuth[] newArray(int size) {return new SocialAuth[size];}
	};
}
