// Stand-in for hjq's ToastUtils: prepares the app's Android Toast with the given layout and gravity.
package com.hjq.toast;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.Toast;

public final class ToastUtils {
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
        sToast = new Toast(application);
    }

    @SuppressWarnings("deprecation")
    public static void setView(int layoutId) {
        sToast.setView(LayoutInflater.from(sApplication).inflate(layoutId, null));
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sToast.setGravity(gravity, xOffset, yOffset);
    }
}
