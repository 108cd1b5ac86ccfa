// Stand-in for UltimateBarX's Java builder: collects the bar settings and applies them to the activity.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig;

import kotlin.Unit;

/**
 * Only light, fitWindow and colorRes can be set here; the library's builder can also set other
 * colours, drawables and transparency.
 */
public class UltimateBarX {
    private final Activity activity;
    private final BarConfig config = new BarConfig();

    private UltimateBarX(Activity activity) {
        this.activity = activity;
    }

    public static UltimateBarX statusBarOnly(Activity activity) {
        return new UltimateBarX(activity);
    }

    public UltimateBarX light(boolean light) {
        config.setLight(light);
        return this;
    }

    public UltimateBarX fitWindow(boolean fitWindow) {
        config.setFitWindow(fitWindow);
        return this;
    }

    public UltimateBarX colorRes(int colorRes) {
        config.setColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public void apply() {
        UltimateBarXKt.statusBarOnly(activity, bar -> {
            bar.setLight(config.getLight());
            bar.setFitWindow(config.getFitWindow());
            bar.setColor(config.getColor());
            return Unit.INSTANCE;
        });
    }
}
