/*
 * Parcelable model of one discussion post in a salon, with vote counts, thread links (parent and
 * ancestor uuids) and host/guest authorship flags. The viewer's own vote is one int, my_vote, and
 * the isHas_/setHas_ methods read and write it as booleans. Identity is the uuid alone, and the
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SalonDiscussion implements Parcelable {
	private String uuid;
	private User user;
	private String content;
	private String create_date;
	private int num_upvotes;
	private int num_downvotes;
	private int num_netvotes;
	private int num_discussions;
	private String parent_discussion_uuid;
	private String ancestor_discussion_uuid;
	private boolean created_by_salon_host;
	private boolean created_by_salon_guest;
	private Author host;
	private Author guest;

	/**
	 * The viewer's vote: 1 means upvoted, -1 downvoted, 0 neither; the has-upvoted and
	 * has-downvoted flags are derived from this one value.
	 */
	private int my_vote;

	/**
	 * Stays -1 until set, and is parceled as a plain int, so -1 survives a round trip; unlike
	 * Salon it holds an int, not a SalonType.
	 */
	private int salonType = -1;


	public String getAncestor_discussion_uuid() {
		return ancestor_discussion_uuid;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_date() {
		return create_date;
	}

	public Author getGuest() {
		return guest;
	}

	public Author getHost() {
		return host;
	}

	public int getMy_vote() {
		return my_vote;
	}

	public int getNum_discussions() {
		return num_discussions;
	}

	public int getNum_downvotes() {
		return num_downvotes;
	}

	public int getNum_netvotes() {
		return num_netvotes;
	}

	public int getNum_upvotes() {
		return num_upvotes;
	}

	public String getParent_discussion_uuid() {
		return parent_discussion_uuid;
	}

	public User getUser() {
		return user;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isCreated_by_salon_guest() {
		return created_by_salon_guest;
	}

	public boolean isCreated_by_salon_host() {
		return created_by_salon_host;
	}

	public boolean isHas_downvoted() {
		// True only for exactly -1; any other stored value, such as 2, counts as neither up nor
		// down.
		return getMy_vote() == -1;
	}

	public boolean isHas_upvoted() {
		return getMy_vote() == 1;
	}

	public int getSalonType() {
		return salonType;
	}

	public void setAncestor_discussion_uuid(String ancestor_discussion_uuid) {
		this.ancestor_discussion_uuid = ancestor_discussion_uuid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setCreated_by_salon_guest(boolean created_by_salon_guest) {
		this.created_by_salon_guest = created_by_salon_guest;
	}

	public void setCreated_by_salon_host(boolean created_by_salon_host) {
		this.created_by_salon_host = created_by_salon_host;
	}

	public void setGuest(Author guest) {
		this.guest = guest;
	}

	public void setHas_downvoted(boolean has_downvoted) {
		// Passing false writes 0 whatever the vote was, so with my_vote at 1,
		// setHas_downvoted(false) also clears the upvote.
		setMy_vote(has_downvoted ? -1 : 0);
	}

	public void setHas_upvoted(boolean has_upvoted) {
		// Passing true sets 1 and so replaces a downvote; passing false sets 0 and clears any
		// vote, up or down.
		setMy_vote(has_upvoted ? 1 : 0);
	}

	public void setHost(Author host) {
		this.host = host;
	}

	public void setMy_vote(int my_vote) {
		this.my_vote = my_vote;
	}

	public void setNum_discussions(int num_discussions) {
		this.num_discussions = num_discussions;
	}

	public void setNum_downvotes(int num_downvotes) {
		this.num_downvotes = num_downvotes;
	}

	public void setNum_netvotes(int num_netvotes) {
		this.num_netvotes = num_netvotes;
	}

	public void setNum_upvotes(int num_upvotes) {
		this.num_upvotes = num_upvotes;
	}

	public void setParent_discussion_uuid(String parent_discussion_uuid) {
		this.parent_discussion_uuid = parent_discussion_uuid;
	}

	public void setSalonType(int salonType) {
		this.salonType = salonType;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SalonDiscussion that = (SalonDiscussion) o;

		return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
	}

	@Override
	public int hashCode() {
		return uuid != null ? uuid.hashCode() : 0;
	}

	public SalonDiscussion() { }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match SalonDiscussion(Parcel) read for read; a Parcel carries no field
		// names, so any mismatch misaligns every later value.
		dest.writeString(this.uuid);
		dest.writeParcelable(this.user, flags);
		dest.writeString(this.content);
		dest.writeString(this.create_date);
		dest.writeInt(this.num_upvotes);
		dest.writeInt(this.num_downvotes);
		dest.writeInt(this.num_netvotes);
		dest.writeInt(this.num_discussions);
		dest.writeString(this.parent_discussion_uuid);
		dest.writeString(this.ancestor_discussion_uuid);
		// Booleans are stored as 1 or 0 bytes and read back as true for any non-zero byte.
		dest.writeByte((byte)(created_by_salon_host ? 1:0));
		dest.writeByte((byte)(created_by_salon_guest ? 1:0));
		dest.writeParcelable(this.host, flags);
		dest.writeParcelable(this.guest, flags);
		dest.writeInt(my_vote);
		dest.writeInt(salonType);
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; host and guest are rebuilt with
	 * the Author class loader.
	 */
	protected SalonDiscussion(Parcel in) {
		this.uuid = in.readString();
		this.user = in.readParcelable(User.class.getClassLoader());
		this.content = in.readString();
		this.create_date = in.readString();
		this.num_upvotes = in.readInt();
		this.num_downvotes = in.readInt();
		this.num_netvotes = in.readInt();
		this.num_discussions = in.readInt();
		this.parent_discussion_uuid = in.readString();
		this.ancestor_discussion_uuid = in.readString();
		this.created_by_salon_host = in.readByte() != 0;
		this.created_by_salon_guest = in.readByte() != 0;
		this.host = in.readParcelable(Author.class.getClassLoader());
		this.guest = in.readParcelable(Author.class.getClassLoader());
		this.my_vote = in.readInt();
		this.salonType = in.readInt();
	}

	public static final Parcelable.Creator<SalonDiscussion> CREATOR = new Parcelable.Creator<SalonDiscussion>() {
		@Override
		public SalonDiscussion createFromParcel(Parcel source) {return new SalonDiscussion(source);}

		@Override
		public SalonDiscussion[] newArray(int size) {return new SalonDiscussion[size];}
	};
}
