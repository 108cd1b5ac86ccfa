package io.galvafen.library.mvp.util;

import android.app.Application;
import android.content.Context;

import com.android.arch.context.DFContextPotion;

import io.galvafen.library.util.AndroidUtils;

public class AppUtils {

    public static Application getApp() {
        return DFContextPotion.currentApplication;
    }

    public static boolean isAppAlive(Context context, String packageName) {
        return AndroidUtils.isAppAlive(context, packageName);
    }
}
