/*
 * Maps the notification-sequence keys of the config JSON through Gson: an on/off flag, a toggle
 * with its label, and a list of notifications, each with a title, content, URL and timer string.
 * validateFields runs each single value through AppConfig.checkAndConfigure. It replaces a missing
 * list with an empty one, so readers can iterate notifications without a null check.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConfNotificationSequence extends ConfBase {

    public static class Notification {
        @SerializedName("Title")
        public String title;
        @SerializedName("Content")
        public String content;
        @SerializedName("URL")
        public String url;
        /**
         * The timer is kept as the raw JSON string; nothing here parses it into a number or
         * duration.
         */
        @SerializedName("Timer")
        public String timer;
    }

    @SerializedName("Enable_Notification_Sequence")
    public Boolean enableNotificationSequence;
    @SerializedName("Notification_Sequence_Toggle")
    public Boolean notificationSequenceToggle;
    @SerializedName("Notification_Sequence_Toggle_Label")
    public String notificationSequenceToggleLabel;
    @SerializedName("Notifications")
    public List<Notification> notifications;

    @Override
    public void validateFields() {
        enableNotificationSequence = AppConfig.checkAndConfigure(enableNotificationSequence);
        notificationSequenceToggle = AppConfig.checkAndConfigure(notificationSequenceToggle);
        notificationSequenceToggleLabel = AppConfig.checkAndConfigure(notificationSequenceToggleLabel);
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
    }
}
