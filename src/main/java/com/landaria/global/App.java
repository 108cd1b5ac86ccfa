/*
 * Keeps the Application in a static field for App.get(), then initializes Realm and the push
 * providers, timing each step with a TimingLogger.
 */
package com.landaria.global;

import android.app.Application;
import android.content.Context;
import android.util.TimingLogger;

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
        // Set before any other setup, so code reached from the calls below can already use
        // App.get(). Before onCreate runs, get() returns null.
        mInstance = this;
        // The reset makes the splits count from here rather than from class loading.
        timings.reset(TAG, "app start");
        Realm.init(this);
        timings.addSplit("initialize Realm ");
        HLibrariesWithPrivateData.configureOneSignal(this);
        HLibrariesWithPrivateData.configureKlaviyo(this);
        timings.addSplit("configure push providers ");
    }
}
