/*
 * Static helpers for the app's UI and system interactions, built around a few shared mechanisms.
 * Layout sizing (item gaps, text size, line spacing, paragraph gaps) maps a numeric content level
 * and the user's font-size setting ("small", "medium" or "large", read from AppContext) to pixel
 * values from dimension resources. An unrecognised setting gives 0 or leaves the view unchanged.
 * Social, store and web links build ACTION_VIEW intents that prefer an installed app and fall back
 * to filterOpenHttpUrlIntent, which keeps this app out of the list of handlers. The remaining
 * helpers cover the soft keyboard, colour parsing, Chinese script conversion, cache clearing and
 * sizing, APK installation and a click-debounce timestamp held in static state.
 */
package com.nortatra.news.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import taobe.tec.jcc.JChineseConvertor;

public class CommonUtils {

    /**
     * Time in milliseconds of the last click accepted by isFastDoubleClick. It starts at 0, so the
     * first call is never treated as fast, and it is shared by every caller in the process.
     */
    private static long lastClickTime;
    public static PopupWindow popupWindow;


    /**
     * Returns false only for a destroyed Activity, including a FragmentActivity, and only when
     * called on the main thread. Off the main thread, or for an Application, it returns true
     * without checking. A null context throws IllegalArgumentException instead of returning.
     */
    public static boolean assertNotDestroyed(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                if (((FragmentActivity) context).isDestroyed()) {
                    return false;
                }
            } else if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Falls back to the current application context when the given context is a destroyed
     * activity. A null argument still throws from assertNotDestroyed rather than falling back.
     */
    public static Context safeGetContext(Context context) {
        return assertNotDestroyed(context)? context: DFContextPotion.currentApplication;
    }

    /**
     * Simple class name of the activity that DFContextPotion reports as current, or an empty
     * string when there is none.
     */
    public static String getCurrentActivityName() {
        FragmentActivity currentActivity = DFContextPotion.currentActivity();
        if (currentActivity != null) {
            return currentActivity.getClass().getSimpleName();
        }
        return "";
    }

    /**
     * Pixel gap for an item of the given level that follows an item of level prelevel. Each branch
     * picks a factor for getViewSpace, which scales a base gap chosen by the font-size setting,
     * and the float is truncated to int. Example: level 3 after level 5 with "medium" takes the
     * 2.0 branch, so if dp_14 resolves to 28 px the gap is 56.
     */
    public static int dynamicViewSpace(View view, int level, int prelevel, String mode) {
        float c = 1.0F;
        // Equal levels are tested first. So level 0 after level 0 lands here and takes the 1.8
        // default, not the fixed dp_16 gap below.
        if (level == prelevel) {
            // The "brunch" test must stay ahead of the plain 1–4 test, because the first matching
            // branch wins and the plain test would otherwise catch these cases too.
            if ((level >= 1) && (level <= 4) && StringUtils.equals("brunch", mode)) {
                c = getViewSpace(view, 0.6F);
            } else if ((level >= 1) && (level <= 4)) {
                c = getViewSpace(view, 0.7F);
            } else if ((level == 5) || (level == 6) || (level == 15)) {
                c = getViewSpace(view, 1.0F);
            } else if ((level == 7) || (level == 11) || (level == 9) || (level == 8) || (level == 10)) {
                c = getViewSpace(view, 0.9F);
            } else {
                c = getViewSpace(view, 1.8F);
            }
        } else if (level == 0) {
            c = view.getResources().getDimensionPixelSize(R.dimen.dp_16);
            return (int) c;
        } else if (((level >= 1) && (level <= 4)) && ((prelevel >= 1) && (prelevel <= 4)) && StringUtils.equals("brunch", mode)) {
            c = getViewSpace(view, 0.6F);
        } else if (((level >= 1) && (level <= 4)) && ((prelevel >= 1) && (prelevel <= 4))) {
            c = getViewSpace(view, 0.7F);
        } else if (((level >= 1) && (level <= 4)) && (prelevel == 5)) {
            c = getViewSpace(view, 2.0F);
        } else if (((level >= 1) && (level <= 3)) && (prelevel == 6)) {
            c = getViewSpace(view, 0.8F);
        } else if ((level == 4) && (prelevel == 6)) {
            c = getViewSpace(view, 1.0F);
        } else if (((level == 5) && (prelevel == 6)) || ((level == 6) && (prelevel == 5)) || ((level == 5) && (prelevel == 15)) || ((level == 15) && (prelevel == 5))) {
            c = getViewSpace(view, 1.0F);
        } else if (((level == 5) || (level == 6) || (level == 15)) && ((prelevel >= 1) && (prelevel <= 4))) {
            c = getViewSpace(view, 2.5F);
        } else if (((level >= 1) && (level <= 4)) && ((prelevel == 7) || (prelevel == 11) || (prelevel == 9) || (prelevel == 8) || (prelevel == 10) || (prelevel == 12))) {
            c = getViewSpace(view, 0.8F);
        } else if (((level >= 1) && (level <= 4)) && (prelevel == 13)) {
            c = getViewSpace(view, 0.6F);
        } else if ((level == 13) && ((prelevel >= 1) && (prelevel <= 4))) {
            c = getViewSpace(view, 0.6F);
        } else if ((level == 13) && ((prelevel > 4) && (prelevel <= 12))) {
            // Level 13 after levels 5–12 gets no gap, because the factor is 0.
            c = getViewSpace(view, 0.0F);
        } else if ((((level == 5) || (level == 6)) && (prelevel == 14)) || ((level == 14) && ((prelevel == 5) || (prelevel == 6)))) {
            c = getViewSpace(view, 1.0F);
        } else if (level == 16) {
            c = getViewSpace(view, 2.5F);
        } else {
            c = getViewSpace(view, 1.8F);
        }
        // With an unrecognised font-size setting getViewSpace returns 0, so every path except the
        // level-0 one yields 0.
        return (int) c;
    }

    /**
     * Sets the text size for levels 1–15 from a small/medium/large triple of dimensions, chosen by
     * the stored font-size setting. Any other level, or an unrecognised setting, leaves the
     * current size untouched. Example: level 7 with "large" applies font_24.
     */
    public static void dynamicTextViewSize(TextView view, int level) {
        String fontSizeState = AppContext.getInstance().getFontSize();
        switch (level) {
            case 1:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14));
                break;
            case 2:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14));
                break;
            case 3:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17));
                break;
            case 4:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17));
                break;
            case 5:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_16), view.getResources().getDimensionPixelSize(R.dimen.font_18), view.getResources().getDimensionPixelSize(R.dimen.font_20));
                break;
            case 6:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20));
                break;
            case 7:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20), view.getResources().getDimensionPixelSize(R.dimen.font_24));
                break;
            case 8:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20), view.getResources().getDimensionPixelSize(R.dimen.font_24));
                break;
            case 9:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_20), view.getResources().getDimensionPixelSize(R.dimen.font_24), view.getResources().getDimensionPixelSize(R.dimen.font_28));
                break;
            case 10:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_18), view.getResources().getDimensionPixelSize(R.dimen.font_20), view.getResources().getDimensionPixelSize(R.dimen.font_24));
                break;
            case 11:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_16), view.getResources().getDimensionPixelSize(R.dimen.font_18), view.getResources().getDimensionPixelSize(R.dimen.font_22));
                break;
            case 12:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20));
                break;
            case 13:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_22), view.getResources().getDimensionPixelSize(R.dimen.font_24), view.getResources().getDimensionPixelSize(R.dimen.font_28));
                break;
            case 14:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_11), view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14));
                break;
            case 15:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_16));
                break;
        }
    }

    /**
     * Line spacing in pixels for levels 1–12, chosen by the stored font-size setting through
     * getLineSpacing. Other levels and unknown settings give 0. Example: level 5 with "medium"
     * returns the pixel size of dp_9.
     */
    public static float dynamicLineSpacing(TextView view, int level) {
        switch (level) {
            case 1:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_5), view.getResources().getDimensionPixelSize(R.dimen.dp_5), view.getResources().getDimensionPixelSize(R.dimen.dp_7));
            case 2:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_2), view.getResources().getDimensionPixelSize(R.dimen.dp_2), view.getResources().getDimensionPixelSize(R.dimen.dp_3));
            case 3:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_5), view.getResources().getDimensionPixelSize(R.dimen.dp_7), view.getResources().getDimensionPixelSize(R.dimen.dp_8));
            case 4:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_2), view.getResources().getDimensionPixelSize(R.dimen.dp_3), view.getResources().getDimensionPixelSize(R.dimen.dp_4));
            case 5:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_8), view.getResources().getDimensionPixelSize(R.dimen.dp_9), view.getResources().getDimensionPixelSize(R.dimen.dp_11));
            case 6:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_3), view.getResources().getDimensionPixelSize(R.dimen.dp_4), view.getResources().getDimensionPixelSize(R.dimen.dp_5));
            case 7:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_8), view.getResources().getDimensionPixelSize(R.dimen.dp_10), view.getResources().getDimensionPixelSize(R.dimen.dp_11));
            case 8:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_4), view.getResources().getDimensionPixelSize(R.dimen.dp_5), view.getResources().getDimensionPixelSize(R.dimen.dp_6));
            case 9:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_8), view.getResources().getDimensionPixelSize(R.dimen.dp_10), view.getResources().getDimensionPixelSize(R.dimen.dp_12));
            case 10:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_7), view.getResources().getDimensionPixelSize(R.dimen.dp_9), view.getResources().getDimensionPixelSize(R.dimen.dp_11));
            case 11:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_6), view.getResources().getDimensionPixelSize(R.dimen.dp_8), view.getResources().getDimensionPixelSize(R.dimen.dp_10));
            case 12:
                return getLineSpacing(view.getResources().getDimensionPixelSize(R.dimen.dp_5), view.getResources().getDimensionPixelSize(R.dimen.dp_7), view.getResources().getDimensionPixelSize(R.dimen.dp_9));
        }
        return 0;
    }

    /**
     * Paragraph gap, defined only for level 5, resolved against the current application context
     * rather than a view. Every other level returns 0, and an unknown setting returns 0 through
     * getDynamicSize.
     */
    public static int dynamicTextViewParagraph(int level) {
        String fontSizeState = AppContext.getInstance().getFontSize();
        switch (level) {
            case 5:
                return getDynamicSize(fontSizeState, UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_16), UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_18), UIExt
                        .dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_20));
        }
        return 0;
    }

    /**
     * Parses the string form of the API level. A value that is not numeric leaves the result at 0
     * instead of throwing.
     */
    public static int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    /**
     * Picks one of three sizes by exact match on the setting string. Any other value returns 0.
     */
    private static int getDynamicSize(String fontSizeState, int small, int medium, int large) {
        if (StringUtils.equals(fontSizeState, "small")) {
            return small;
        } else if (StringUtils.equals(fontSizeState, "medium")) {
            return medium;
        } else if (StringUtils.equals(fontSizeState, "large")) {
            return large;
        }
        return 0;
    }

    /**
     * Applies the chosen size to the view, and an unrecognised setting keeps the previous size.
     * COMPLEX_UNIT_PX is required because getDimensionPixelSize has already converted to pixels,
     * and the default sp unit would scale the value a second time.
     */
    private static void setDynamicSize(String fontSizeState, TextView view, int small, int medium, int large) {
        if (StringUtils.equals(fontSizeState, "small")) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, small);
        } else if (StringUtils.equals(fontSizeState, "medium")) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, medium);
        } else if (StringUtils.equals(fontSizeState, "large")) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, large);
        }
    }

    /**
     * Multiplies factor by a base of dp_10, dp_14 or dp_17 for small, medium or large, reading the
     * setting afresh for each test. Example: factor 0.6 with "small" and dp_10 at 20 px gives
     * 12.0. An unknown setting returns 0.
     */
    public static float getViewSpace(View view, float factor) {
        float space;
        if (StringUtils.equals(AppContext.getInstance().getFontSize(), "small")) {
            space = factor * (view.getResources().getDimensionPixelSize(R.dimen.dp_10));
        } else if (StringUtils.equals(AppContext.getInstance().getFontSize(), "medium")) {
            space = factor * (view.getResources().getDimensionPixelSize(R.dimen.dp_14));
        } else if (StringUtils.equals(AppContext.getInstance().getFontSize(), "large")) {
            space = factor * (view.getResources().getDimensionPixelSize(R.dimen.dp_17));
        } else {
            return 0.0F;
        }
        return space;
    }

    /**
     * Float counterpart of getDynamicSize that reads the setting from AppContext itself. An
     * unknown setting returns 0.
     */
    private static float getLineSpacing(int small, int medium, int large) {
        if (StringUtils.equals(AppContext.getInstance().getFontSize(), "small")) {
            return small;
        } else if (StringUtils.equals(AppContext.getInstance().getFontSize(), "medium")) {
            return medium;
        } else if (StringUtils.equals(AppContext.getInstance().getFontSize(), "large")) {
            return large;
        }
        return 0.0F;
    }

    /**
     * Returns true only when both levels are 15. Each listed pair explicitly yields false, and any
     * pair that is not listed also falls through to false.
     */
    public static boolean mergeItalicViewBody(int level1, int level2) {
        boolean isMerge = false;
        if ((level1 == level2) && (level1 == 15)) {
            isMerge = true;
        } else if ((level1 == 0) && (level2 == 15)) {
            isMerge = false;
        } else if (((level1 >= 1) && (level1 <= 4)) && (level2 == 15)) {
            isMerge = false;
        } else if ((level1 == 6) && (level2 == 15)) {
            isMerge = false;
        } else if ((level1 == 15) && (level2 == 6)) {
            isMerge = false;
        } else if ((level1 == 15) && ((level2 >= 1) && (level2 <= 4))) {
            isMerge = false;
        }
        return isMerge;
    }

    /**
     * Returns true only for (5,5) and (5,6). A level1 of 0 gives false whatever level2 is, and
     * every other pair ends as false.
     */
    public static boolean mergeContentViewBody(int level1, int level2) {
        boolean isMerge = false;
        if ((level1 == level2) && (level1 == 5)) {
            isMerge = true;
        } else if (level1 == 0) {
            isMerge = false;
        } else if (((level1 >= 1) && (level1 <= 4)) && (level2 == 5)) {
            isMerge = false;
        } else if ((level1 == 6) && (level2 == 5)) {
            isMerge = false;
        } else if ((level1 == 5) && (level2 == 6)) {
            isMerge = true;
        } else if (((level1 == 5) || (level1 == 6)) && ((level2 >= 1) && (level2 <= 4))) {
            isMerge = false;
        }
        return isMerge;
    }

    /**
     * Builds an intent that opens uri in some app other than this one. It queries the default
     * handlers for a browsable VIEW intent and makes one explicit intent per handler, dropping
     * handlers that belong to this app. Two or more remaining give a chooser whose first entry is
     * the main target; exactly one is returned directly. None left, including when only this app
     * can handle the link, returns the original implicit intent.
     */
    public static Intent filterOpenHttpUrlIntent(Context context, Uri uri) {
        // NEW_TASK lets callers start the result from a non-activity context such as the
        // application.
        Intent defaultIntent = new Intent(Intent.ACTION_VIEW).setData(uri).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(defaultIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!list.isEmpty()) {
            List<Intent> intentList = new ArrayList<>();

            for (ResolveInfo info : list) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(info.activityInfo.packageName);
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                // Comparing with the handler's application package removes this app's own
                // activities, so a link cannot loop back into the app.
                if (!context.getPackageName().equals(info.activityInfo.applicationInfo.packageName)) {
                    intentList.add(intent);
                }
            }
            if (intentList.size() > 1) {
                // remove(0) takes the first handler out of the list, so it is not offered twice:
                // once as the chooser target and again among EXTRA_INITIAL_INTENTS. The chooser
                // title is empty.
                final Intent chooserIntent = Intent.createChooser(intentList.remove(0), "");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
                return chooserIntent;
            } else if (intentList.size() == 1) {
                return intentList.get(0);
            }
        }
        return defaultIntent;
    }

    public static Intent newFacebookIntent(Context context, String url) {
        // Starts from the filtered web intent. It is replaced only when the Facebook app package
        // is installed and enabled; then the app's scheme is used with url passed as the href.
        Intent defaultIntent = filterOpenHttpUrlIntent(context, Uri.parse(url));
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                defaultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return defaultIntent;
    }

    public static void openBeldarixFacebookHomepage(Context context) {
        try {
            // Tries the Facebook app's page scheme first. Only ActivityNotFoundException triggers
            // the web fallback, and a failure there is swallowed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/123456789012345")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(filterOpenHttpUrlIntent(context, Uri.parse("https://www.facebook.com/examplemedia/")));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * When the Instagram app is installed, returns an intent pinned to its package for the last
     * path segment of url. Otherwise getPackageInfo throws, and any exception yields the filtered
     * web intent. Example: a url ending in "/people/someone/" loses its trailing slash and gives
     * the username "someone".
     */
    public static Intent newInstagramIntent(Context context, String url) {
        Intent defaultIntent = null;
        try {
            if (context.getPackageManager().getPackageInfo("com.instagram.android", 0) != null) {
                // One trailing slash is trimmed first; otherwise lastIndexOf would find the final
                // character and produce an empty username.
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                final int index = url.lastIndexOf("/") + 1;
                final String username = url.substring(index);
                defaultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + username)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setPackage("com.instagram.android");
            }
        } catch (Exception e) {
            defaultIntent = filterOpenHttpUrlIntent(context, Uri.parse(url));
        }
        return defaultIntent;
    }

    public static void openBeldarixInstagramHomepage(Context context) {
        try {
            // A missing package makes getPackageInfo throw. That exception, and any failure to
            // start the app, falls through to the web profile, and a second failure is ignored.
            if (context.getPackageManager().getPackageInfo("com.instagram.android", 0) != null) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/_u/examplephoto")).setPackage("com.instagram.android").addFlags
                                (Intent
                                        .FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            try {
                context.startActivity(filterOpenHttpUrlIntent(context, Uri.parse("https://www.instagram.com/examplephoto/")));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Extracts the username the same way as newInstagramIntent. It addresses the Twitter app
     * through its URI scheme with screen_name instead of pinning a package. A missing app, or any
     * other failure, gives the filtered web intent.
     */
    public static Intent newTwitterIntent(Context context, String url) {
        Intent defaultIntent = null;
        try {
            if (context.getPackageManager().getPackageInfo("com.twitter.android", 0) != null) {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                final int index = url.lastIndexOf("/") + 1;
                final String username = url.substring(index);
                defaultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + username)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (Exception e) {
            defaultIntent = filterOpenHttpUrlIntent(context, Uri.parse(url));
        }
        return defaultIntent;
    }

    public static void openBeldarixTwitterHomepage(Context context) {
        try {
            // Deep link by numeric user id. Only ActivityNotFoundException triggers the web
            // fallback, so other exceptions from startActivity propagate to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + "1234567890")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(filterOpenHttpUrlIntent(context, Uri.parse("https://twitter.com/examplemedia")));
            } catch (Exception ignore) {
            }
        }
    }

    public static void openBeldarixYoutubeHomepage(Context context) {
        try {
            // Pins the channel URL to the YouTube app package. If that app cannot take it, the
            // same URL goes through filterOpenHttpUrlIntent, which offers every handler except
            // this app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexamplechannel000000000/featured"))
                    .setPackage("com.google.android.youtube")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(filterOpenHttpUrlIntent(context, Uri.parse("https://www.youtube.com/channel/UCexamplechannel000000000/featured")));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Makes the field focusable and focuses it before asking the input method manager for the
     * keyboard, because showSoftInput acts on the view that holds input focus.
     */
    public static void showActivityInput(Context context, EditText focusView) {
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, 0);
    }

    public static void hideActivityInput(Context context) {
        // Hides the keyboard using the window token of whichever view currently has focus. It does
        // nothing for a non-activity context, when the input method is not active, or when no view
        // is focused.
        if (context instanceof Activity) {
            Activity currentActivity = (Activity) context;
            InputMethodManager imm2 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm2.isActive()) {
                if (currentActivity.getCurrentFocus() != null) {
                    imm2.hideSoftInputFromWindow(currentActivity.getCurrentFocus().getApplicationWindowToken(), 0);
                }
            }
        }
    }

    /**
     * @param context 当前activity
     * @param focusView 当前更新view
     */
    public static void hideActivityInput(Context context, EditText focusView) {
        // Uses the given field's own window token, so it does not depend on which view holds
        // focus. A null field does nothing.
        if (context instanceof Activity) {
            InputMethodManager imm2 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm2.isActive()) {
                if (focusView != null) {
                    imm2.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Accepts colours with or without a leading '#'; for example "FF8800" becomes "#FF8800" before
     * parsing. Null, or any string that parseColor rejects with IllegalArgumentException, returns
     * defaultValue.
     */
    public static int stringBgColorToInt(String colorString, int defaultValue) {
        try {
            if (colorString == null) {
                return defaultValue;
            } else if (colorString.startsWith("#")) {
                return Color.parseColor(colorString);
            } else {
                return Color.parseColor("#" + colorString);
            }
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }


    public static int stringFgColorToInt(String colorString) {
        // Same parsing as stringBgColorToInt, with white as the fixed fallback.
        int defaultValue = Color.WHITE;
        try {
            if (colorString == null) {
                return defaultValue;
            } else if (colorString.startsWith("#")) {
                return Color.parseColor(colorString);
            } else {
                return Color.parseColor("#" + colorString);
            }
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }


    /**
     * 动态改变字体大小
     */
    public static void switchFontSize(String fontSizeState, int level, TextView view) {
        // Uses the setting passed in by the caller rather than the stored one, and covers only
        // levels 1–12. Its triples differ from dynamicTextViewSize for level 5 (font_14/17/20
        // against font_16/18/20) and for levels 7 and 8 at medium (font_21 against font_20), so
        // the two methods are not interchangeable.
        switch (level) {
            case 1:
            case 2:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14));
                break;
            case 3:
            case 4:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_12), view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17));
                break;
            case 5:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20));
                break;
            case 6:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20));
                break;
            case 7:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_21), view.getResources().getDimensionPixelSize(R.dimen.font_24));
                break;
            case 8:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_21), view.getResources().getDimensionPixelSize(R.dimen.font_24));
                break;
            case 9:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_20), view.getResources().getDimensionPixelSize(R.dimen.font_24), view.getResources().getDimensionPixelSize(R.dimen.font_28));
                break;
            case 10:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_18), view.getResources().getDimensionPixelSize(R.dimen.font_20), view.getResources().getDimensionPixelSize(R.dimen.font_24));
                break;
            case 11:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_16), view.getResources().getDimensionPixelSize(R.dimen.font_18), view.getResources().getDimensionPixelSize(R.dimen.font_22));
                break;
            case 12:
                setDynamicSize(fontSizeState, view, view.getResources().getDimensionPixelSize(R.dimen.font_14), view.getResources().getDimensionPixelSize(R.dimen.font_17), view.getResources().getDimensionPixelSize(R.dimen.font_20));
                break;
        }
    }


    /**
     * Converts simplified to traditional characters using the converter's singleton. If
     * getInstance throws IOException, the stack trace is printed and the input is returned
     * unchanged.
     */
    public static String toTradition(String origin) {
        try {
            JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
            return jChineseConvertor.s2t(origin);
        } catch (IOException e) {
            e.printStackTrace();
            return origin;
        }
    }

    /**
     * Converts traditional to simplified characters, with the same fallback that returns the input
     * unchanged on IOException.
     */
    public static String toSimple(String origin) {
        try {
            JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
            return jChineseConvertor.t2s(origin);
        } catch (IOException e) {
            e.printStackTrace();
            return origin;
        }
    }

    /**
     * 判断指定包名的应用是否有启动入口
     */
    public static boolean isAvailable(Context context, String pkgName) {
        // Collects the package of every launcher activity and checks pkgName against that list. An
        // installed package without a launcher entry therefore reports false. On API 23 and above,
        // MATCH_ALL widens the query beyond default-matching activities.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList;
        if (Build.VERSION.SDK_INT >= 23) {
            resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        } else {
            resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        }
        final List<String> pkgNames = new ArrayList<>();
        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                pkgNames.add(resolveInfo.activityInfo.packageName);
            }
        }
        if (pkgNames.contains(pkgName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 防止快速点击
     *
     */
    public static boolean isFastDoubleClick() {
        // Treats a click as too fast when it comes less than 800 ms after the last accepted click.
        // lastClickTime moves only on accepted clicks: accepted at 1000, a tap at 1500 gives 500
        // and true while the stamp stays at 1000, then a tap at 1900 gives 900 and false, and the
        // stamp becomes 1900. A zero or negative gap counts as not fast.
        final long time = System.currentTimeMillis();
        final long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 跳转应用商店详情页
     */
    public static boolean launchMarketAppDetail(Context context, String appPkg, String marketPkg) {
        // Opens the store details page for appPkg. An empty marketPkg lets the system pick any
        // handler; otherwise the intent is pinned to that store app. An empty appPkg returns false
        // without starting anything. Any exception, such as no matching activity, is printed and
        // reported as false.
        try {
            if (TextUtils.isEmpty(appPkg)) return false;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除缓存
     */
    public static void clearAppCacheFile() {
        // Deletes the contents of the configured data path, then the application's internal and
        // external cache directories. getExternalCacheDir can return null when shared storage is
        // unavailable, hence the checks.
        FileUtils.deleteAllFile(Config.getDataPath());
        File file = DFContextPotion.currentApplication.getCacheDir();
        if (file != null) {
            FileUtils.deleteAllFile(file.getAbsolutePath());
        }
        file = DFContextPotion.currentApplication.getExternalCacheDir();
        if (file != null) {
            FileUtils.deleteAllFile(file.getAbsolutePath());
        }
    }

    /**
     * 获取缓存的大小，在后台线程计算，结果回调到主线程
     */
    public static void getAppCacheFileSize(Function1<Long, Unit> completion) {
        // Runs the directory scans on the app component's executor, so file traversal stays off
        // the caller's thread. It then posts the summed byte count of the data path, internal
        // cache and external cache to the main thread and invokes completion there.
        AppContext.getInstance().getAppComponent().executorService().execute(new Runnable() {
            @Override
            public void run() {
                final long appSize = Config.getAppDataSize();
                final long cacheSize = FileUtils.getDirSize(DFContextPotion.currentApplication.getCacheDir());
                final long cacheSize2 = FileUtils.getDirSize(DFContextPotion.currentApplication.getExternalCacheDir());

                final long totalSize = appSize + cacheSize + cacheSize2;
                MainLooper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completion.invoke(totalSize);
                    }
                });
            }
        });
    }

    /**
     * 安装APP
     */
    public static void installApp(String filePath) {
        // A null or whitespace-only path yields a null file, which the File overload treats as
        // missing and ignores.
        installApp(getFileByPath(filePath));
    }

    /**
     * 安装apk
     */
    public static void installApp(File apkFile) {
        // Starts the installer from the application context, which is why the intent carries
        // NEW_TASK. Unlike the Activity overload, this one does not check the install-unknown-apps
        // permission on API 26 and above.
        if (!isFileExists(apkFile)) return;
        DFContextPotion.currentApplication.startActivity(getInstallAppIntent(apkFile, true));
    }

    /**
     * 安装APP
     */
    public static void installApp(Activity activity, String filePath, int requestCode) {
        // A blank path becomes null and is ignored by the File overload, as with the
        // single-argument version.
        installApp(activity, getFileByPath(filePath), requestCode);
    }

    /**
     * 安装APP
     */
    public static void installApp(Activity activity, File apkFile, int requestCode) {
        // On API 26 and above the installer opens only if the app may request package installs.
        // Otherwise the unknown-sources settings screen for this package opens with requestCode,
        // so the caller can retry from onActivityResult; a failure to open that screen is ignored.
        // Older versions go straight to the installer.
        if (!isFileExists(apkFile)) return;
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                activity.startActivity(getInstallAppIntent(apkFile, true));
            } else {
                try {
                    Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    activity.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                }
            }
        } else {
            activity.startActivity(getInstallAppIntent(apkFile, true));
        }
    }

    /**
     * 根据文件路径获取文件
     */
    private static File getFileByPath(String filePath) {
        // Null or whitespace-only paths produce null rather than a File.
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * True for null, for an empty string (the loop never runs) and for strings made only of
     * whitespace. The first non-whitespace character returns false.
     */
    private static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a VIEW intent with the APK MIME type for a URI obtained from FileUtils.getUriForFile.
     * From Android N the read grant lets the installer open that URI. isNewTask adds NEW_TASK for
     * callers starting it outside an activity.
     */
    public static Intent getInstallAppIntent(File apkFile, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = FileUtils.getUriForFile(DFContextPotion.currentApplication, apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(data,"application/vnd.android.package-archive");
        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }

    private static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static void setAppBarShadow(Context context, View toolbar) {
        // The colour is resolved from the application context, while the elevation comes from the
        // given context's resources.
        toolbar.setBackgroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_tool_bar));
        toolbar.setElevation(context.getResources().getDimension(R.dimen.app_bar_shadow));
    }

    /**
     * Returns true when a fixed vendor system package is installed. getPackageInfo throws for a
     * missing package; that exception is caught and reported as false, as is a null context.
     */
    public static boolean isSamsungDevice(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null;
        } catch (Exception e) {
        }
        return false;
    }
}
