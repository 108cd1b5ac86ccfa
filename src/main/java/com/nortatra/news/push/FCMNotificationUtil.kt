/*
 * Posts FCM messages as local notifications whose tap fires a package-scoped broadcast carrying
 * the message payload as JSON. Both send methods bump a shared counter and use it as the
 * PendingIntent request code and the notification ID. They post to the channel named by a string
 * resource, which createNotificationChannel registers on Android O and later, so that method must
 * run before posting there.
 */
package com.nortatra.news.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.nortatra.android.commonsdk.util.GsonUtils
import com.nortatra.news.R

object FCMNotificationUtil {

    const val FCM_TAG = "FCM_PUSH"

    /**
     * Incremented before each post, so every notification gets its own ID and PendingIntent; with
     * a fixed request code, FLAG_UPDATE_CURRENT would overwrite earlier notifications' payload
     * extras.
     */
    var fcmNotiID = 0

    /**
     * Returns null for null input and a BitmapDrawable's own bitmap when present; otherwise
     * renders the drawable into a new bitmap, ARGB_8888 unless the drawable reports itself opaque,
     * then RGB_565.
     */
    private fun drawable2Bitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        // Drawables without an intrinsic size (a ColorDrawable reports -1) get a 1x1 bitmap; a
        // 48x48 translucent icon gives a 48x48 ARGB_8888 bitmap.
        val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, if (drawable.opacity != PixelFormat.OPAQUE)
                Bitmap.Config.ARGB_8888
            else
                Bitmap.Config.RGB_565)
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                if (drawable.opacity != PixelFormat.OPAQUE)
                    Bitmap.Config.ARGB_8888
                else
                    Bitmap.Config.RGB_565)
        }
        val canvas = Canvas(bitmap)
        // Bounds must match the canvas or the drawable draws at its old bounds, possibly empty.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Loads the app's launcher icon and converts it to a bitmap; any failure in lookup or
     * conversion yields null.
     */
    private fun getLargeIcon(context: Context): Bitmap? {
        return try {
            val notificationIcon =
                    context.packageManager.getApplicationInfo(context.packageName, 0).loadIcon(context.packageManager)
            drawable2Bitmap(notificationIcon)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun sendTextNotification(context: Context, title: String, body: String, payload: Map<String, String>) {

        fcmNotiID++
        val intent = Intent("com.nortatra.news.fcm.ACTION").apply {
            // Restricting the package keeps the broadcast within this app, where
            // FCMPushBroadcastReceiver matches the same action string.
            setPackage(context.packageName)
            putExtra("payload", GsonUtils.toJson(payload))
        }
        // FLAG_IMMUTABLE is mandatory on Android 12 and later, which require every PendingIntent
        // to declare its mutability.
        val pendingIntent = PendingIntent.getBroadcast(context, fcmNotiID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // This ID must match the channel created in createNotificationChannel, or posts on Android
        // O and later are not shown.
        val channelId = context.getString(R.string.str_default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.fcm_ic_notification_icon_white)
                .setColor(Color.BLACK)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notiManager = NotificationManagerCompat.from(context)
        notiManager.notify(fcmNotiID, builder.build())
    }

    /**
     * Same as sendTextNotification except BigTextStyle, which shows the whole body when the
     * notification is expanded instead of one truncated line.
     */
    @JvmStatic
    fun sendTextNotificationWithDropDown(context: Context, title: String, body: String, payload: Map<String, String>) {

        fcmNotiID++
        val intent = Intent("com.nortatra.news.fcm.ACTION").apply {
            setPackage(context.packageName)
            putExtra("payload", GsonUtils.toJson(payload))
        }
        val pendingIntent = PendingIntent.getBroadcast(context, fcmNotiID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = context.getString(R.string.str_default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.fcm_ic_notification_icon_white)
                .setColor(Color.BLACK)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)
        val notiManager = NotificationManagerCompat.from(context)
        notiManager.notify(fcmNotiID, builder.build())
    }

    fun createNotificationChannel(context: Context) {
        // Channels exist only from Android O; earlier versions take sound and priority from the
        // builder, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = context.getString(R.string.str_default_notification_channel_id)
            val channelName = context.getString(R.string.str_default_notification_channel_name)
            // High importance lets notifications appear as heads-up banners; repeating the call
            // with an existing ID does not change an already created channel's importance.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mChannel.setShowBadge(true)
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

}
