/*
 * Parcelable model of a salon, filled by setters or by JSON mapping that uses field names as keys.
 * Identity is the uuid alone: equals and hashCode ignore every other field. writeToParcel and the
 * Parcel constructor must list fields in the same order, because a Parcel is read back by
 * position. Nested objects go through writeParcelable or writeTypedList, and salonType is stored
 * as its enum ordinal. The checked flag is not parceled, so it comes back false.
 */
package com.nortatra.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Salon implements Parcelable {
    /**
     * String constants named for the on-air states; this class never compares on_air against them,
     * so callers must do so themselves.
     */
    public static final String SALON_ONAIR_UNSTART = "unstart";
    public static final String SALON_ONAIR_ONAIR = "onair";
    public static final String SALON_ONAIR_END = "end";
    /**
     * Not written to the Parcel and not part of equals, so it is false again after a round trip
     * and two salons with the same uuid compare equal whatever their checked state.
     */
    private boolean checked;

    private String uuid;
    private String slug;
    private String title;
    private String lead;
    private String deadline;
    private ImageSize image;
    private ArticleContent html;
    private User host;
    private List<Author> guests;
    private List<String> tags;
    private List<String> tag_ids;
    private List<String> tag_slugs;
    private int num_discussions;
    private String hostname;
    private Style style;
    private boolean hot;
    private String on_air;
    private String on_air_date;
    private String url;
    private boolean favorite;
    private SalonType salonType;
    private String comment_by;
    private boolean can_comment;
    private String can_comment_if;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Salon salon = (Salon) o;

        return uuid != null ? uuid.equals(salon.uuid) : salon.uuid == null;
    }

    public String getCan_comment_if() {
        return can_comment_if;
    }

    public String getComment_by() {
        return comment_by;
    }

    public String getDeadline() {
        return deadline;
    }

    public List<Author> getGuests() {
        return guests;
    }

    public User getHost() {
        return host;
    }

    public String getHostname() {
        return hostname;
    }

    public ArticleContent getHtml() {
        return html;
    }

    public ImageSize getImage() {
        return image;
    }

    public String getLead() {
        return lead;
    }

    public int getNum_discussions() {
        return num_discussions;
    }

    public String getOn_air() {
        return on_air;
    }

    public String getOn_air_date() {
        return on_air_date;
    }

    public String getSlug() {
        return slug;
    }

    public Style getStyle() {
        return style;
    }

    public List<String> getTag_ids() {
        return tag_ids;
    }

    public List<String> getTag_slugs() {
        return tag_slugs;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    public boolean isCan_comment() {
        return can_comment;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHot() {
        return hot;
    }

    public void setCan_comment(boolean can_comment) {
        this.can_comment = can_comment;
    }

    public void setCan_comment_if(String can_comment_if) {
        this.can_comment_if = can_comment_if;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setComment_by(String comment_by) {
        this.comment_by = comment_by;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setGuests(List<Author> guests) {
        this.guests = guests;
    }

    public void setHost(User host) {
        this.host = host;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setHtml(ArticleContent html) {
        this.html = html;
    }

    public void setImage(ImageSize image) {
        this.image = image;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public void setNum_discussions(int num_discussions) {
        this.num_discussions = num_discussions;
    }

    public void setOn_air(String on_air) {
        this.on_air = on_air;
    }

    public void setOn_air_date(String on_air_date) {
        this.on_air_date = on_air_date;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTag_ids(List<String> tag_ids) {
        this.tag_ids = tag_ids;
    }

    public void setTag_slugs(List<String> tag_slugs) {
        this.tag_slugs = tag_slugs;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public SalonType getSalonType() {
        return salonType;
    }

    public void setSalonType(SalonType salonType) {
        this.salonType = salonType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in Salon(Parcel); adding,
        // removing or reordering a field on one side only shifts every later read onto the wrong
        // value.
        dest.writeString(this.uuid);
        dest.writeString(this.slug);
        dest.writeString(this.title);
        dest.writeString(this.lead);
        dest.writeString(this.deadline);
        // writeParcelable records the object's class name before its contents, and a null here is
        // written as a marker that readParcelable turns back into null.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.html, flags);
        dest.writeParcelable(this.host, flags);
        // writeTypedList stores the list length and then each Author; a null list is written so
        // that createTypedArrayList gives back null rather than an empty list.
        dest.writeTypedList(this.guests);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.tag_ids);
        dest.writeStringList(this.tag_slugs);
        dest.writeInt(this.num_discussions);
        dest.writeString(this.hostname);
        dest.writeParcelable(this.style, flags);
        dest.writeByte(this.hot ? (byte) 1 : (byte) 0);
        dest.writeString(this.on_air);
        dest.writeString(this.on_air_date);
        dest.writeString(this.url);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        // The enum is stored by ordinal, with -1 standing for null; reordering SalonType constants
        // changes which value an ordinal maps back to.
        dest.writeInt(this.salonType == null ? -1 : this.salonType.ordinal());
        dest.writeString(this.comment_by);
        dest.writeByte(this.can_comment ? (byte) 1 : (byte) 0);
        dest.writeString(this.can_comment_if);
    }

    protected Salon(Parcel in) {
        this.uuid = in.readString();
        this.slug = in.readString();
        this.title = in.readString();
        this.lead = in.readString();
        this.deadline = in.readString();
        // The ImageSize class loader is passed so the Parcel can find and build the class whose
        // name writeParcelable recorded.
        this.image = in.readParcelable(ImageSize.class.getClassLoader());
        this.html = in.readParcelable(ArticleContent.class.getClassLoader());
        this.host = in.readParcelable(User.class.getClassLoader());
        this.guests = in.createTypedArrayList(Author.CREATOR);
        this.tags = in.createStringArrayList();
        this.tag_ids = in.createStringArrayList();
        this.tag_slugs = in.createStringArrayList();
        this.num_discussions = in.readInt();
        this.hostname = in.readString();
        this.style = in.readParcelable(Style.class.getClassLoader());
        this.hot = in.readByte() != 0;
        this.on_air = in.readString();
        this.on_air_date = in.readString();
        this.url = in.readString();
        this.favorite = in.readByte() != 0;
        int tmpSalonType = in.readInt();
        // Reverses the ordinal encoding: -1 gives null, and for example 1 gives
        // SalonType.values()[1], which is SALON_SCOOP.
        this.salonType = tmpSalonType == -1 ? null : SalonType.values()[tmpSalonType];
        this.comment_by = in.readString();
        this.can_comment = in.readByte() != 0;
        this.can_comment_if = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild Salon objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Salon> CREATOR = new Parcelable.Creator<Salon>() {
        @Override
        public Salon createFromParcel(Parcel source) {return new Salon(source);}

        @Override
        public Salon[] newArray(int size) {return new Salon[size];}
    };
}
