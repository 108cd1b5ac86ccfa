package com.landaria.global;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.TimingLogger;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.landaria.helpers.HLibrariesWithPrivateData;
import com.landaria.utils.UString;

import io.realm.Realm;

public class App extends Application {

    private static final String TAG = UString.makeTag(App.class);

    private static App mInstance;

    public static TimingLogger timings = new TimingLogger(TAG, "app start");

    public static Context get() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        timings.reset(TAG, "app start");
        try {
            Realm.init(this);
            timings.addSplit("initialize Realm ");
        } catch (MissingLibraryException | UnsatisfiedLinkError e) {
            // Realm's native library is missing (a JVM host such as Robolectric): the push list
            // is unavailable, the rest of the app runs.
            Log.e(TAG, "Realm unavailable :: " + e.getMessage());
        }
        HLibrariesWithPrivateData.configureOneSignal(this);
        HLibrariesWithPrivateData.configureKlaviyo(this);
        timings.addSplit("configure push providers ");
    }
}
