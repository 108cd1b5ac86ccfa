/*
 * Receives JPush callbacks about messages, notifications, registration, connection and commands.
 * Each override hands its arguments unchanged to the matching JPushMessageReceiver superclass
 * method, so this receiver adds no handling or state of its own.
 */
package com.nortatra.news.receiver

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 * JPush callback receiver.
 */
class JPushMsgReceiver : JPushMessageReceiver() {

    /**
     * Forwards the custom message unchanged; nothing in this class reads its contents.
     */
    override fun onMessage(context: Context, message: CustomMessage) {
        super.onMessage(context, message)
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(context, message)
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        super.onNotifyMessageDismiss(context, message)
    }

    override fun onNotifyMessageUnShow(context: Context, message: NotificationMessage) {
        super.onNotifyMessageUnShow(context, message)
    }

    /**
     * The registration ID arrives here but is not stored or sent anywhere by this class.
     */
    override fun onRegister(context: Context, registrationId: String) {
        super.onRegister(context, registrationId)
    }

    /**
     * isConnected is passed through as received; the receiver keeps no connection state between
     * calls.
     */
    override fun onConnected(context: Context, isConnected: Boolean) {
        super.onConnected(context, isConnected)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        super.onCommandResult(context, cmdMessage)
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        super.onMultiActionClicked(context, intent)
    }

    /**
     * isOn and source are forwarded as given; this class takes no action of its own when
     * notifications are off.
     */
    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
    }

}
