package com.landaria;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nortatra.news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "slideNormal";
  public static final int VERSION_CODE = 20251018;
  public static final String VERSION_NAME = "3.4";
  public static final String FLAVOR_webview = "normal";
  public static final String FLAVOR_app = "slide";
  public static final String klaviyo_public_api_key = "";
  public static final String onesignal_app_id = "ONESIGNAL_APP_ID";
  public static final String status_bar_background_color = "#ffffff";
  public static final String CONFIG_FILE_STARTPOINT = "https://config.example/api/config/";
  public static final String CONFIG_FILE_ENDPOINT = "?key=CONFIG_API_KEY";
  public static final boolean IS_XWALK = false;
  public static final String NOTIFICATION_PROVIDER = "OneSignal";
  public static final String USER_AGENT_APPEND = " Canvas-Android";
}
