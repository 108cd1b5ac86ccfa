package com.landaria.ws.entities.notifications;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_landaria_ws_entities_notifications_ENotificationItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ENotificationItem extends RealmObject
		implements com_landaria_ws_entities_notifications_ENotificationItemRealmProxyInterface
{
	/**
	 * Primary key, so notificationID must be unique among stored items.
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

	@SerializedName("timeStampReceived")
	private Long timeStampReceived;

	public ENotificationItem()
	{
		// Only a generated proxy instance needs its Realm object context injected. A plain
		// unmanaged instance skips this.
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getUserId()
	{
		return realmGet$userId();
	}

	public void setUserId(String userId)
	{
		realmSet$userId(userId);
	}

	public boolean hasUrl()
	{
		return UString.stringExists(realmGet$launchURL());
	}

	/**
	 * Returns the raw value, which may be null or empty. Check hasUrl first.
	 */
	public String getUrl()
	{
		return realmGet$launchURL();
	}

	public void setUrl(String url)
	{
		realmSet$launchURL(url);
	}

	public String getTitle()
	{
		// Never returns null: an unset title reads as "".
		return realmGet$title() != null ? realmGet$title() : "";
	}

	public void setTitle(String title)
	{
		realmSet$title(title);
	}

	/**
	 * Unboxes the stored Long, so the timestamp must be set before this is read. A null value
	 * cannot become a long.
	 */
	public long getTimeStampReceived()
	{
		return realmGet$timeStampReceived();
	}

	public void setTimeStampReceived(Long timeStampReceived)
	{
		realmSet$timeStampReceived(timeStampReceived);
	}

	public String getDescription()
	{
		// Like getTitle, maps null to "".
		return realmGet$description() != null ? realmGet$description() : "";
	}

	public void setDescription(String description)
	{
		realmSet$description(description);
	}

	public String getLargeIcon()
	{
		// Returns "" whenever UString.stringExists rejects the stored value, not only for null.
		return UString.stringExists(realmGet$largeIcon()) ? realmGet$largeIcon() : "";
	}

	public void setLargeIcon(String largeIcon)
	{
		realmSet$largeIcon(largeIcon);
	}

	public String getNotificationID()
	{
		return realmGet$notificationID();
	}

	public void setNotificationID(String notificationID)
	{
		realmSet$notificationID(notificationID);
	}

	public String getAdditionalData()
	{
		return realmGet$additionalData();
	}

	public void setAdditionalData(String additionalData)
	{
		realmSet$additionalData(additionalData);
	}

	public String getSmallIcon()
	{
		return realmGet$smallIcon();
	}

	public void setSmallIcon(String smallIcon)
	{
		realmSet$smallIcon(smallIcon);
	}

	public String getFromProjectNumber()
	{
		return realmGet$fromProjectNumber();
	}

	public void setFromProjectNumber(String fromProjectNumber)
	{
		realmSet$fromProjectNumber(fromProjectNumber);
	}

	public String getRawPayload()
	{
		return realmGet$rawPayload();
	}

	public void setRawPayload(String rawPayload)
	{
		realmSet$rawPayload(rawPayload);
	}

	@Override
	public String toString()
	{
		// Unset fields print as "null", since string concatenation renders null references that
		// way.
		return "ENotificationItem{" +
				"notificationID='" + realmGet$notificationID() + '\'' +
				", title='" + realmGet$title() + '\'' +
				", description='" + realmGet$description() + '\'' +
				", userId='" + realmGet$userId() + '\'' +
				", largeIcon='" + realmGet$largeIcon() + '\'' +
				", smallIcon='" + realmGet$smallIcon() + '\'' +
				", launchURL='" + realmGet$launchURL() + '\'' +
				", fromProjectNumber='" + realmGet$fromProjectNumber() + '\'' +
				", additionalData='" + realmGet$additionalData() + '\'' +
				", rawPayload='" + realmGet$rawPayload() + '\'' +
				", timeStampReceived=" + realmGet$timeStampReceived() +
				'}';
	}

	@Override
	public String realmGet$additionalData()
	{
		return additionalData;
	}

	@Override
	public String realmGet$description()
	{
		return description;
	}

	@Override
	public String realmGet$fromProjectNumber()
	{
		return fromProjectNumber;
	}

	@Override
	public String realmGet$largeIcon()
	{
		return largeIcon;
	}

	@Override
	public String realmGet$launchURL()
	{
		return launchURL;
	}

	@Override
	public String realmGet$notificationID()
	{
		return notificationID;
	}

	@Override
	public String realmGet$rawPayload()
	{
		return rawPayload;
	}

	@Override
	public String realmGet$smallIcon()
	{
		return smallIcon;
	}

	@Override
	public Long realmGet$timeStampReceived()
	{
		return timeStampReceived;
	}

	@Override
	public String realmGet$title()
	{
		return title;
	}

	@Override
	public String realmGet$userId()
	{
		return userId;
	}

	@Override
	public void realmSet$additionalData(String additionalData)
	{
		this.additionalData = additionalData;
	}

	@Override
	public void realmSet$description(String description)
	{
		this.description = description;
	}

	@Override
	public void realmSet$fromProjectNumber(String fromProjectNumber)
	{
		this.fromProjectNumber = fromProjectNumber;
	}

	@Override
	public void realmSet$largeIcon(String largeIcon)
	{
		this.largeIcon = largeIcon;
	}

	@Override
	public void realmSet$launchURL(String launchURL)
	{
		this.launchURL = launchURL;
	}

	@Override
	public void realmSet$notificationID(String notificationID)
	{
		this.notificationID = notificationID;
	}

	@Override
	public void realmSet$rawPayload(String rawPayload)
	{
		this.rawPayload = rawPayload;
	}

	@Override
	public void realmSet$smallIcon(String smallIcon)
	{
		this.smallIcon = smallIcon;
	}

	@Override
	public void realmSet$timeStampReceived(Long timeStampReceived)
	{
		this.timeStampReceived = timeStampReceived;
	}

	@Override
	public void realmSet$title(String title)
	{
		this.title = title;
	}

	@Override
	public void realmSet$userId(String userId)
	{
		this.userId = userId;
	}
}
