/*
 * Implements press-twice-to-exit with one static flag. The first press shows a toast and sets the
 * flag, and a Timer thread clears it after 2000 ms. A second press before that finishes the
 * activity.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.content.Intent;

import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 退出类
 */
public class ExitUtil {

    /*退出的标志*/
    private static boolean isExit = false;

    static void setIsExit(boolean isExit) {
        ExitUtil.isExit = isExit;
    }

    public static void exitApp(Context context) {
        // Only a BaseMVCActivity is finished; for any other context the second press does nothing.
        if (context instanceof BaseMVCActivity) {
            ((BaseMVCActivity) context).finish();
        }
    }


    public static void exitByDoublePressed(final Context context) {

        if (!isExit) {
            isExit = true;
            ToastHelper.toastMessage(context.getResources().getString(R.string.click_double_to_exit));
            //两秒后重置退出标志
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    setIsExit(false);
                }
            }, 2000);
        } else {
            exitApp(context);
        }

    }


    /**
     * 立即切换到HOME界面, 如果桌面有多个launcher，会出现弹窗询问启动哪个
     */
    public static void exitGoLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK lets the home intent start even when context is not an Activity.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(flags);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }
}
