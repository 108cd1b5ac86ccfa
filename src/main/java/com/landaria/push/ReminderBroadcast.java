/*
 * Runs a timed sequence of local reminder notifications whose configuration is stored as JSON in
 * shared preferences. scheduleNotifications sets an alarm for the entry after a given index. It
 * stores that entry's data both as intent extras and in a parameters preference file. When the
 * alarm fires, onReceive rebuilds the notification, first chains the alarm for the following
 * entry, and then posts the current one only while the app is not in the foreground. The two
 * switches and the cancelNotifications flag are read on every step, so turning them off stops the
 * chain at the next alarm.
 */
package com.landaria.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.landaria.R;
import com.landaria.config.entities.ConfNotificationSequence;
import com.landaria.ws.utils.UPersistent;

import java.util.List;

public class ReminderBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //getting the information from intents or sharedPreference for retriggering
        String linkURL = intent.getStringExtra("notificationURL");
        String notificationTitle = intent.getStringExtra("notificationTitle");
        String notificationContent = intent.getStringExtra("notificationMessage");
        String notificationTimer = intent.getStringExtra("notificationTimer");
        // Defaults to 0, the first entry's index, when the extra is absent.
        int notificationPosition = intent.getIntExtra("notificationID",0);
        String newTimeForNotification = intent.getStringExtra("timeForNotification");
        // The current wall-clock time in milliseconds, kept as a string so its leading digits can
        // be compared with the scheduled time below.
        String now = String.valueOf(System.currentTimeMillis());
        // If any extra is missing, the values last saved by scheduleNotifications are used
        // instead. The fallback default "noTime" makes the check below post the notification at
        // once.
        if(notificationTitle == null || notificationContent == null || linkURL == null) {
            SharedPreferences inApplicationNotification = context.getSharedPreferences("MySharedPreferencesForLocalNotificationsParameters",Context.MODE_PRIVATE);
            linkURL = inApplicationNotification.getString("notificationURL","");
            notificationTitle = inApplicationNotification.getString("notificationTitle","");
            notificationContent = inApplicationNotification.getString("notificationMessage","");
            notificationPosition = inApplicationNotification.getInt("notificationID",0);
            notificationTimer = inApplicationNotification.getString("notificationTimer","20");
            newTimeForNotification = inApplicationNotification.getString("timeForNotification","noTime");
        }

        // Tapping the notification opens linkURL through NotificationCommon, and the title,
        // message and index travel along as extras.
        Intent notificationIntent = NotificationCommon.INSTANCE.prepareNotificationIntent(linkURL);
        notificationIntent.putExtra("title",notificationTitle);
        notificationIntent.putExtra("message",notificationContent);
        notificationIntent.putExtra("notificationID",notificationPosition);
        // Using the entry index as request code keeps each entry's PendingIntent distinct, and
        // FLAG_CANCEL_CURRENT replaces an older one for the same index.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,notificationPosition,notificationIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        // The channel id must match the one created in notificationCannel.
        NotificationCompat.Builder builderForNotification = new NotificationCompat.Builder(context,"Notification")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Both switches default to on.
        boolean notificationOn = UPersistent.getBoolean(context,"switchForAllNotifications",true);
        boolean notificationOnLocal = UPersistent.getBoolean(context,"switchForLocalNotifications",true);
        boolean cancelNotifications = UPersistent.getBoolean(context, "cancelNotifications");
        // The next entry is scheduled before deciding whether to show this one, so the chain
        // continues even when this notification is skipped because the app is in the foreground.
        if (!cancelNotifications) {
            if (notificationOnLocal) {
                if (notificationOn) {
                    scheduleNotifications(context, notificationPosition);
                }
            }
        }
        SharedPreferences inApplicationNotification = context.getSharedPreferences("MySharedPreferencesForLocalNotifications", Context.MODE_PRIVATE);
        String json = inApplicationNotification.getString("notificationSequence", null);
        Gson gson = new Gson();
        // A missing stored sequence gives null json, which Gson turns into null, so the whole
        // block is skipped.
        ConfNotificationSequence notificationSequences = gson.fromJson(json, ConfNotificationSequence.class);
        if (notificationSequences != null && notificationSequences.notifications != null && !notificationSequences.notifications.isEmpty()) {
            // Timers are compared as strings to tell whether this alarm belongs to the first or
            // the last entry of the sequence.
            String lastNotificationTimer = notificationSequences.notifications.get(notificationSequences.notifications.size() - 1).timer;
            String firstNotificationTimer = notificationSequences.notifications.get(0).timer;
            // The notification is only shown while the app is not in the foreground.
            boolean inForeground = isAppInForeground(context);
            if (!inForeground && !cancelNotifications) {
                if (notificationOnLocal) {
                    if (notificationOn) {
                        if(firstNotificationTimer.equals(notificationTimer)){
                            // Firing the first entry clears isScheduledFirstNotifications, and
                            // firing the last entry clears isScheduledNotifications.
                            UPersistent.setBoolean(context,false,"isScheduledFirstNotifications");
                        }
                        if (lastNotificationTimer.equals(notificationTimer)) {
                            UPersistent.setBoolean(context,false,"isScheduledNotifications");
                        }
                        // Both strings need more than five characters because their last five
                        // digits are cut off below. "noTime" has six characters, so it passes this
                        // check.
                        if (newTimeForNotification.length() > 5 && now.length() > 5) {
                            if (newTimeForNotification.equals("noTime")) {
                                notificationManagerCompat.notify(notificationPosition, builderForNotification.build());
                            } else {
                                // Dropping the last five digits compares times in units of 100,000
                                // ms. For example, scheduled 1234599999 gives 12345 and now
                                // 1234500001 also gives 12345, which is not greater, so the
                                // notification is posted. An alarm that fires at least one whole
                                // unit early is rescheduled instead.
                                int newTimePrefix = Integer.parseInt(newTimeForNotification.substring(0, newTimeForNotification.length() - 5));
                                int now2 = Integer.parseInt(now.substring(0, now.length() - 5));
                                if (newTimePrefix > now2) {
                                    // Passing notificationPosition - 1 makes scheduleNotifications
                                    // target this same entry again, with its delay measured from
                                    // now.
                                    scheduleNotifications(context, (notificationPosition) - 1);
                                } else {
                                    notificationManagerCompat.notify(notificationPosition, builderForNotification.build());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns true only when a running process named like this package has IMPORTANCE_FOREGROUND.
     * A null manager or a null process list counts as background.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Schedules the entry at index notificationID + 1, so -1 selects the first entry. Nothing
     * happens when the sequence is absent, disabled, or either switch is off.
     */
    public void scheduleNotifications(Context context,int notificationID) {
        //Create a notification Channel
        notificationCannel(context);
        SharedPreferences inApplicationNotification = context.getSharedPreferences("MySharedPreferencesForLocalNotifications", Context.MODE_PRIVATE);
        String json = inApplicationNotification.getString("notificationSequence", null);
        Gson gson = new Gson();
        ConfNotificationSequence notificationSequences = gson.fromJson(json, ConfNotificationSequence.class);
        boolean notificationOnLocal;
        boolean notificationOn;
        if (notificationSequences != null) {
            if (notificationSequences.enableNotificationSequence) {
                notificationOnLocal = UPersistent.getBoolean(context, "switchForLocalNotifications", true);
                notificationOn = UPersistent.getBoolean(context, "switchForAllNotifications", true);
                if (notificationOnLocal && notificationOn) {
                    int temp = 0;
                    if (notificationSequences.notifications != null) {
                        // temp holds the current entry's index. After a match it is already past
                        // the target, so at most one entry is scheduled per call.
                        for (ConfNotificationSequence.Notification notification : notificationSequences.notifications) {
                            if (temp == (notificationID + 1)) {
                                // Scheduling an entry clears the cancelNotifications flag, which
                                // re-enables the chain in onReceive.
                                UPersistent.setBoolean(context,false,"cancelNotifications");
                                Intent intent = new Intent(context, ReminderBroadcast.class);
                                intent.putExtra("notificationTitle", notification.title);
                                intent.putExtra("notificationMessage", notification.content);
                                intent.putExtra("notificationURL", notification.url);
                                intent.putExtra("notificationID", temp);
                                intent.putExtra("notificationTimer", notification.timer);
                                // The same values are saved so onReceive can fall back on them
                                // when extras are missing. Each call overwrites the previous
                                // entry's saved values.
                                SharedPreferences.Editor editor = context.getSharedPreferences("MySharedPreferencesForLocalNotificationsParameters", Context.MODE_PRIVATE).edit();
                                editor.putString("notificationTitle", notification.title);
                                editor.putString("notificationMessage", notification.content);
                                editor.putString("notificationURL", notification.url);
                                editor.putInt("notificationID", temp);
                                editor.putString("notificationTimer", notification.timer);
                                editor.apply();
                                long beforeTimer;
                                //Timer of the previous notification, 0 for the first one
                                if (temp > 0) {
                                    // Uses the previous entry's timer, because each timer counts
                                    // in minutes from the start of the sequence, not from the
                                    // previous entry.
                                    beforeTimer = Integer.parseInt(notificationSequences.notifications.get(temp - 1).timer);
                                } else {
                                    beforeTimer = 0;
                                }
                                //delay to the previous notification, timers are in minutes
                                long getNotificationTimeToAlarm = Math.abs(Integer.parseInt(notification.timer) - beforeTimer) * 60000L;
                                // With timers "10" and "30", entry 1 fires 20 × 60000 = 1,200,000
                                // ms from now. Entry 0 fires after its own timer, for example 10
                                // minutes.
                                long startingTimeInMillis = System.currentTimeMillis() + getNotificationTimeToAlarm;
                                String timeForNotification = String.valueOf(startingTimeInMillis);
                                // The target time goes both into the extras and into the
                                // preferences, so onReceive can detect an alarm that arrives
                                // early.
                                intent.putExtra("timeForNotification",timeForNotification);
                                editor.putString("timeForNotification",timeForNotification);
                                editor.apply();
                                // The request code is the entry index, so FLAG_CANCEL_CURRENT
                                // replaces any pending alarm for the same entry.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, temp, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                // RTC_WAKEUP wakes the device at the wall-clock time.
                                // AlarmManager.set is inexact on recent Android, so delivery can
                                // come later than startingTimeInMillis.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, startingTimeInMillis, pendingIntent);
                                temp++;
                            }
                            temp++;
                        }
                    }
                }
            }
        }
    }
    /**
     * Creates the "Notification" channel that the builder in onReceive posts to. This runs on
     * every scheduling call, and creating a channel that already exists with the same id is
     * allowed.
     */
    private void notificationCannel(Context context){
        String description = "Reminder Notification";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel("Notification","Reminder",importance);
        notificationChannel.setDescription(description);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
