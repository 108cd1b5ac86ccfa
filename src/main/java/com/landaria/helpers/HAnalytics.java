/*
 * Wraps Firebase Analytics, Firebase Crashlytics and the Facebook app-events logger behind one
 * process-wide instance. initialSetup must run first with the Application context. Until then, and
 * again after clear, every track call does nothing because the Firebase and Facebook handles are
 * null. Page and share events go to both services, while notification events go to Firebase only.
 * The Crashlytics calls don't depend on setup and swallow their own failures.
 */
package com.landaria.helpers;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landaria.R;
import com.landaria.utils.UString;

public class HAnalytics {

    private static final int MAX_FIREBASE_PARAM_LENGTH = 100;

    private static final String TAG = UString.makeTag(HAnalytics.class);
    private static HAnalytics mInstance = new HAnalytics();

    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger mFacebookTracker = null;

    /**
     * The instance is created eagerly, so the null branch only matters if the field is ever reset.
     */
    public static HAnalytics instance(){
        if (mInstance == null){
            mInstance = new HAnalytics();
        }
        return mInstance;
    }

    /**
     * Any exception from Crashlytics, e.g. when Firebase is not initialised, is logged instead of
     * propagating. This lets the crash handler call it without risk of a second failure.
     */
    public void safeLogException(Throwable exception){
        try {
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Exception e) {
            Log.e("Crashlytics log", e.getMessage());
        }
    }

    public void safeLog(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception e) {
            Log.e("Crashlytics log", e.getMessage());
        }
    }

    /**
     * ctx must be the Application itself, since it is cast for activateApp.
     */
    public void initialSetup(Context ctx) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        String facebookId = ctx.getString(R.string.facebook_app_id);
        // When the app id resource is empty, Facebook stays off and mFacebookTracker stays null,
        // so Facebook events are skipped.
        if (facebookId != null && !facebookId.isEmpty()) {
            FacebookSdk.setApplicationId(facebookId);
            FacebookSdk.setAutoInitEnabled(true);
            AppEventsLogger.activateApp((Application) ctx);
            mFacebookTracker = AppEventsLogger.newLogger(ctx);
        }
    }

    /**
     * Wipes stored Firebase analytics data and turns off Facebook auto-logging; with a null ctx
     * nothing changes. initialSetup must run again before any tracking resumes.
     */
    public void clear(Context ctx) {
        if (ctx != null) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.resetAnalyticsData();
            }
            FacebookSdk.setAutoLogAppEventsEnabled(false);

            mFirebaseAnalytics = null;
            mFacebookTracker = null;
        }
    }

    public void trackPageOpen(String pageUrl) {
        trackGoogleEvent("page", "page_open", pageUrl);
        trackFacebookEvent("page", "page_open", pageUrl);
    }

    /**
     * Firebase gets the share type as its action, while the Facebook event always uses the key
     * "email" with the url as its value.
     */
    public void trackShare(String type, String url) {
        trackGoogleEvent("sharing", type, url);
        trackFacebookEvent("sharing", "email", url);
    }

    /**
     * The category becomes the Firebase event name; action and label go in as parameters after
     * truncation.
     */
    private void trackGoogleEvent(String category, String action, String label) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", processFirebaseParam(action));
            bundle.putString("label", processFirebaseParam(label));
            Log.d("events_tracker", category + " (" + action + ")");
            mFirebaseAnalytics.logEvent(category, bundle);
        }
    }

    private void trackFacebookEvent(String category, String key, String value) {
        if (mFacebookTracker != null) {
            // With a null key the event is logged without parameters.
            if (key != null) {
                Bundle params = new Bundle();
                params.putSerializable(key, value);
                mFacebookTracker.logEvent(category, params);
            } else {
                mFacebookTracker.logEvent(category);
            }
        }
    }

    /**
     * The URL, title, message and ids are sent as given, without the length cut that
     * trackGoogleEvent applies.
     */
    public void trackLocalNotificationClicked(String localNotificationURL, String localNotificationTitle, String localNotificationMessage, String externalUserId, String oneSignalPlayerId) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("localNotificationURL", localNotificationURL);
            bundle.putString("localNotificationTitle", localNotificationTitle);
            bundle.putString("localNotificationMessage", localNotificationMessage);
            bundle.putString("externalUserId", externalUserId);
            bundle.putString("playerID", oneSignalPlayerId);

            mFirebaseAnalytics.logEvent("local_notification_clicked", bundle);
        }
    }

    public void trackLocalNotificationScheduled(String localNotificationURL, String localNotificationTitle, String localNotificationMessage, String externalUserId, String oneSignalPlayerId) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("localNotificationURL", localNotificationURL);
            bundle.putString("localNotificationTitle", localNotificationTitle);
            bundle.putString("localNotificationMessage", localNotificationMessage);
            bundle.putString("externalUserId", externalUserId);
            bundle.putString("playerID", oneSignalPlayerId);

            mFirebaseAnalytics.logEvent("local_notification_scheduled", bundle);
        }
    }

    public void trackLocalNotificationCancelled(String externalUserId, String oneSignalPlayerId) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("externalUserId", externalUserId);
            bundle.putString("playerID", oneSignalPlayerId);

            mFirebaseAnalytics.logEvent("local_notification_cancelled", bundle);
        }
    }

    /**
     * For example, a 130-character label keeps its first 100 characters; values of 100 characters
     * or fewer pass unchanged.
     */
    private String processFirebaseParam(String value) {
        // Truncate value if longer than 100 characters
        return value.length() > MAX_FIREBASE_PARAM_LENGTH ? value.substring(0, MAX_FIREBASE_PARAM_LENGTH) : value;
    }
}
