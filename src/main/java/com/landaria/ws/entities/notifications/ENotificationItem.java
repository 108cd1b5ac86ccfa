/*
 * Holds one notification as a Realm-persisted record whose fields Gson fills from JSON keys of the
 * same names, keyed by notificationID. Most accessors pass fields straight through. Title,
 * description and large icon read back as empty strings rather than null, hasUrl reports whether a
 * launch URL is present, and getUrl/setUrl work on the launchURL field.
 */
package com.landaria.ws.entities.notifications;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ENotificationItem extends RealmObject
{
	/**
	 * Realm primary key, so notificationID must differ between stored items.
	 */
	@PrimaryKey
	@SerializedName("notificationID")
	private String notificationID;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("userId")
	private String userId;

	@SerializedName("largeIcon")
	private String largeIcon;

	@SerializedName("smallIcon")
	private String smallIcon;

	@SerializedName("launchURL")
	private String launchURL;

	@SerializedName("fromProjectNumber")
	private String fromProjectNumber;

	@SerializedName("additionalData")
	private String additionalData;

	@SerializedName("rawPayload")
	private String rawPayload;

	/**
	 * Kept as a boxed Long so the field can hold null when the JSON lacks it.
	 */
	@SerializedName("timeStampReceived")
	private Long timeStampReceived;

	/**
	 * Realm and Gson create instances through this public no-argument constructor before filling
	 * the fields.
	 */
	public ENotificationItem()
	{
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public boolean hasUrl()
	{
		// True when UString.stringExists accepts launchURL; getLargeIcon applies the same test to
		// choose between the stored icon and an empty string.
		return UString.stringExists(launchURL);
	}

	public String getUrl()
	{
		return launchURL;
	}

	public void setUrl(String url)
	{
		this.launchURL = url;
	}

	public String getTitle()
	{
		// Null becomes an empty string so callers can display the title without a null check;
		// getDescription does the same.
		return title != null ? title : "";
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public long getTimeStampReceived()
	{
		// Unboxes the stored Long, so calling this before a timestamp is set throws
		// NullPointerException.
		return timeStampReceived;
	}

	public void setTimeStampReceived(Long timeStampReceived)
	{
		this.timeStampReceived = timeStampReceived;
	}

	public String getDescription()
	{
		return description != null ? description : "";
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getLargeIcon()
	{
		return UString.stringExists(largeIcon) ? largeIcon : "";
	}

	public void setLargeIcon(String largeIcon)
	{
		this.largeIcon = largeIcon;
	}

	public String getNotificationID()
	{
		return notificationID;
	}

	public void setNotificationID(String notificationID)
	{
		this.notificationID = notificationID;
	}

	public String getAdditionalData()
	{
		return additionalData;
	}

	public void setAdditionalData(String additionalData)
	{
		this.additionalData = additionalData;
	}

	public String getSmallIcon()
	{
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon)
	{
		this.smallIcon = smallIcon;
	}

	public String getFromProjectNumber()
	{
		return fromProjectNumber;
	}

	public void setFromProjectNumber(String fromProjectNumber)
	{
		this.fromProjectNumber = fromProjectNumber;
	}

	public String getRawPayload()
	{
		return rawPayload;
	}

	public void setRawPayload(String rawPayload)
	{
		this.rawPayload = rawPayload;
	}

	@Override
	public String toString()
	{
		// Prints the raw fields, so unset values appear as null here even where the getters would
		// return an empty string.
		return "ENotificationItem{" +
				"notificationID='" + notificationID + '\'' +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", userId='" + userId + '\'' +
				", largeIcon='" + largeIcon + '\'' +
				", smallIcon='" + smallIcon + '\'' +
				", launchURL='" + launchURL + '\'' +
				", fromProjectNumber='" + fromProjectNumber + '\'' +
				", additionalData='" + additionalData + '\'' +
				", rawPayload='" + rawPayload + '\'' +
				", timeStampReceived=" + timeStampReceived +
				'}';
	}
}
