/*
 * Detects a screen cutout and measures its top inset. Both public methods first ask the platform
 * DisplayCutout API on API 28 and up, but only when given an Activity. They then fall back to a
 * per-manufacturer probe chosen by a case-insensitive match on Build.MANUFACTURER, with Realme
 * sharing the OPPO path. The vendor probes reach hidden system classes or features by reflection
 * and swallow every exception, so an unsupported device yields false or 0 rather than a crash. For
 * Xiaomi, OPPO and vivo the height is taken to be the status bar height.
 */
package com.nortatra.news.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class NotchUtils {

  /**
   * Passed to vivo's FtFeature.isFeatureSupport as the feature flag to query.
   */
  public final static int VIVO_NOTCH = 0x00000020;//是否有刘海屏
  public final static int VIVO_FILLET = 0x00000008;//是否有圆角


  ////是否有刘海屏//////////


  /**
   * 判断是否有刘海屏
   *
   * @param context
   */
  public static boolean isNotch(Context context) {
    // API 28 及以上版本先用原生Api判断是否有刘海屏
    if (Build.VERSION.SDK_INT >= 28 && context instanceof Activity) {
      // The root insets are null until the decor view is attached to a window, so calling this too
      // early skips straight to the manufacturer checks.
      WindowInsets windowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
      if (windowInsets != null) {
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        // An empty rect list does not return false; it falls through to the vendor probes, which
        // may still report a notch.
        if (displayCutout != null && displayCutout.getBoundingRects().size() > 0) {
          return true;
        }
      }
    }

    // 不同厂商的判断方式不同
    String manufacturer = Build.MANUFACTURER;
    if (TextUtils.isEmpty(manufacturer)) {
      return false;
    }
    if (manufacturer.equalsIgnoreCase("huawei")) {   // 华为刘海屏
      return hasNotchAtHuawei(context);
    } else if (manufacturer.equalsIgnoreCase("xiaomi")) {    // 小米刘海屏
      return hasNotchAtXiaomi(context);
    } else if (manufacturer.equalsIgnoreCase("oppo")  // OPPO刘海屏
      || manufacturer.equalsIgnoreCase("realme")) {      // Realme刘海屏(同OPPO)
      return hasNotchAtOPPO(context);
    } else if (manufacturer.equalsIgnoreCase("vivo")) {      // VIVO刘海屏
      return hasNotchAtVIVO(context);
    } else {
      return false;
    }
  }

  // 华为刘海屏判断
  private static boolean hasNotchAtHuawei(Context context) {
    boolean ret = false;
    try {
      ClassLoader classLoader = context.getClassLoader();
      Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
      // hasNotchInScreen is invoked with the class object as receiver, as for a static method. A
      // missing class or method, or a null result failing to unbox, lands in the catch and leaves
      // false.
      ret = (boolean) get.invoke(HwNotchSizeUtil);
    } catch (Exception e) {
    }
    return ret;
  }

  // 小米刘海屏判断
  private static boolean hasNotchAtXiaomi(Context context) {
    boolean ret = false;
    try {
      Class SystemProperties = Class.forName("android.os.SystemProperties");
      Method get = SystemProperties.getMethod("getInt", String.class, int.class);
      // The property is read with a default of 0, so a missing property means no notch; only the
      // value 1 counts as a notch.
      ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1 ? true : false;
      return ret;
    } catch (Exception e) {
    }
    return ret;
  }

  // OPPO刘海屏判断
  private static boolean hasNotchAtOPPO(Context context) {
    boolean ret = false;
    try {
      // Presence of this system feature is the OPPO signal; any failure leaves false.
      ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    } catch (Exception e) {
    }
    return ret;
  }


  private static boolean hasNotchAtVIVO(Context context) {

    // 指定机型直接视为无刘海屏
    if(Build.MODEL.equalsIgnoreCase("V1911A")){
      return false;
    }


    boolean ret = false;
    try {
      ClassLoader classLoader = context.getClassLoader();
      Class FtFeature = classLoader.loadClass("android.util.FtFeature");
      Method method = FtFeature.getMethod("isFeatureSupport", int.class);
      ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
    } catch (Exception e) {
    }
    return ret;
  }


  //////////////////安全区域//////////////////////


  public static int getNotchHeight(Context context) {

    // API 28 及以上版本先用原生Api
    if (Build.VERSION.SDK_INT >= 28 && context instanceof Activity) {
      WindowInsets windowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
      if (windowInsets != null) {
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
          // Once a cutout object exists, its top safe inset is returned as is, even 0. The vendor
          // fallbacks run only when there are no insets or no cutout object.
          return displayCutout.getSafeInsetTop();
        }
      }
    }

    // 不同厂商的判断方式不同
    String manufacturer = Build.MANUFACTURER;
    if (TextUtils.isEmpty(manufacturer)) {
      return 0;
    }
    if (manufacturer.equalsIgnoreCase("huawei")) {   // 华为刘海屏
      return getNotchHeightAtHuawei(context);
    } else if (manufacturer.equalsIgnoreCase("xiaomi")) {    // 小米刘海屏
      return getNotchHeightAtXiaomi(context);
    } else if (manufacturer.equalsIgnoreCase("oppo")  // OPPO刘海屏
      || manufacturer.equalsIgnoreCase("realme")) {      // Realme刘海屏(同OPPO)
      return getNotchHeightAtOPPO(context);
    } else if (manufacturer.equalsIgnoreCase("vivo")) {      // VIVO刘海屏
      return getNotchHeightAtVIVO(context);
    } else {
      return 0;
    }

  }

  // 华为刘海宽高
  private static int getNotchHeightAtHuawei(Context context) {
    int[] ret = new int[]{0, 0};
    try {
      ClassLoader classLoader = context.getClassLoader();
      Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = HwNotchSizeUtil.getMethod("getNotchSize");
      ret = (int[]) get.invoke(HwNotchSizeUtil);
    } catch (Exception e) {
    }
    // The second element of the returned array is used as the height, so {w, h} yields h. A failed
    // call keeps the {0, 0} default, and a null result gives 0.
    return ret != null ? ret[1] : 0;
  }

  // 小米刘海宽高
  private static int getNotchHeightAtXiaomi(Context context) {
    return getStatusBarHeight(context);
  }

  // OPPO刘海宽高
  private static int getNotchHeightAtOPPO(Context context) {
    return getStatusBarHeight(context);
  }


  // VIVO
  private static int getNotchHeightAtVIVO(Context context) {
    return getStatusBarHeight(context);
  }


  /**
   * 状态栏高度
   */
  private static int getStatusBarHeight(Context context) {
    int ret = 0;
    try {
      // getIdentifier returns 0 when the framework has no dimen of that name, which maps to a
      // height of 0; otherwise the dimension is converted to whole pixels.
      int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      ret = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    } catch (Exception e) {
    }
    return ret;
  }
}
