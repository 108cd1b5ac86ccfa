/*
 * Parses the permission switches, and validation gives each missing flag a fixed default.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfPermissions extends ConfBase {

    @SerializedName("Android_Enable_Location")
    public Boolean enableLocation;
    @SerializedName("iOS_Enable_Push_Notifications")
    public Boolean enablePushNotifications;
    @SerializedName("Android_Enable_Push_Notifications")
    public Boolean androidEnablePushNotifications;
    @SerializedName("Android_Trigger_Notification_Prompt_On_Start")
    public Boolean enablePushNotificationOnStart;

    @Override
    public void validateFields() {
        // Location and both push notification switches default to false, the two push flags
        // through the one-argument overload, while the prompt-on-start flag defaults to true.
        enableLocation = AppConfig.checkAndConfigure(enableLocation, false);
        enablePushNotifications = AppConfig.checkAndConfigure(enablePushNotifications);
        androidEnablePushNotifications = AppConfig.checkAndConfigure(androidEnablePushNotifications);
        enablePushNotificationOnStart = AppConfig.checkAndConfigure(enablePushNotificationOnStart, true);
    }
}
