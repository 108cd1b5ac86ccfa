/*
 * Holds app-wide constants: user-type codes checked by an Android StringDef annotation, extra and
 * preference keys, the deep-link scheme, paging defaults, and channel types. It also holds font,
 * alignment and spacing codes, content view ids, and an embedded PEM certificate. It has only
 * static final fields and one static method, so nothing here changes at run time.
 */
package com.nortatra.news.app;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppConstants {
  @StringDef({FreeUser, BasicMember, PremiumMember, PlusMember,AnonymousUser})
  @Retention(RetentionPolicy.SOURCE)
  public @interface UserType {
  }

  /**
   * Short codes, one letter each except PlusMember's two-letter IP. Matching is by exact string,
   * so case matters.
   */
  public static final String AnonymousUser = "A";
  public static final String BasicMember = "B";
  public static final String PremiumMember = "P";
  public static final String PlusMember = "IP";
  public static final String FreeUser = "F";

  public static final String PARAM_ARTICLE = "article";
  public static final String API_DOMAIN_URL = "API_DOMAIN_URL";
  /**
   * Hex RGB strings in the #rrggbb form that Color.parseColor accepts.
   */
  public static final String COPY_SELECTED_COLOR = "#c4fafa";
  public static final String COPY_CURSOR_COLOR = "#0d7aff";
  /**
   * PEM-encoded X.509 certificate text. Each Base64 line ends in a newline and the BEGIN and END
   * markers are kept, which is the form Java's X.509 CertificateFactory parses.
   */
  public static final String CER_SELF = "-----BEGIN CERTIFICATE-----\n" +
      "MIIGwTCCBKmgAwIBAgIJAPP+gBSZ/EsIMA0GCSqGSIb3DQEBCwUAMIGbMQswCQYD\n" +
      "VQQGEwJISzESMBAGA1UECBMJSG9uZyBLb25nMRQwEgYDVQQHEwtOb3J0aCBQb2lu\n" +
      "dDEVMBMGA1UEChMMSW5pdGltIE1lZGlhMQswCQYDVQQLEwJJVDEXMBUGA1UEAxMO\n" +
      "dGhlaW5pdGl1bS5jb20xJTAjBgkqhkiG9w0BCQEWFnN1cHBvcnRAdGhlaW5pdGl1\n" +
      "bS5jb20wHhcNMTYwODAyMDMyODQ4WhcNMjYwNzMxMDMyODQ4WjCBmzELMAkGA1UE\n" +
      "BhMCSEsxEjAQBgNVBAgTCUhvbmcgS29uZzEUMBIGA1UEBxMLTm9ydGggUG9pbnQx\n" +
      "FTATBgNVBAoTDEluaXRpbSBNZWRpYTELMAkGA1UECxMCSVQxFzAVBgNVBAMTDnRo\n" +
      "ZWluaXRpdW0uY29tMSUwIwYJKoZIhvcNAQkBFhZzdXBwb3J0QHRoZWluaXRpdW0u\n" +
      "Y29tMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAsOSWIKfnRdd9AsMP\n" +
      "CG+s6tpq0gR5zwtuLTDcyw2HyveJdcc3GlOXt8cmHqEoDiu09q7Xzxh9qJXjux99\n" +
      "QoZ5LjKeaR8qcn1KsYZNJepDe4wD3XaUaXB7Gc+OxHNvQycXIeIV+Y3f49m+w65K\n" +
      "R3TUvEFGbhNcG8xbuSONfjtr6TQuQNWNKRwJ35IxaDzBIgUvXmDaPcpfuPJT4Xs2\n" +
      "s9/Ui7eV6Glt2x+djgHHkoABc3K9CP6Rv9RfDVxi4vXLChkUD960ZkHU46wiRmm7\n" +
      "wXsc7hqFphlHHCjbB8LRy+cvDjrNcacbtbrYtuI5yKeYW1VglGKvBKU5zTpaQA8F\n" +
      "l4uC61KnsLGi1sSBa64W5Whqb9f2V4FZV7lUwvFIPqLPUqU3TrtxVgvtw7woAY8R\n" +
      "oxKm7Re3LpqZwSkyACcnTKstBvFcc3vexJrxAgzsXbkLZaJuFuUaPgS+RdCDqq5X\n" +
      "w/DQgc0Ol+dNfUXHdBEhqc5q+0fWbmY4hrEgpvQglsETDCW9zxHHNcNTDY1lEUwP\n" +
      "uXbM5zN17LQu2/I72CmPRBJmtLT1/yuHbOq8EuHpLL3YfEYiRXw8NM7/7R727nnw\n" +
      "V8EVw17mvjEZIvK7q75VjogVKdzpInSdTHAsd2k0ba5Pg8DIDVYk6WM5QpECh5Dl\n" +
      "bsLHMAKoaP9H7XKDZEhMx/GVNI8CAwEAAaOCAQQwggEAMB0GA1UdDgQWBBSRBQVt\n" +
      "/afZilQKQ/eq4VKVn6IDWTCB0AYDVR0jBIHIMIHFgBSRBQVt/afZilQKQ/eq4VKV\n" +
      "n6IDWaGBoaSBnjCBmzELMAkGA1UEBhMCSEsxEjAQBgNVBAgTCUhvbmcgS29uZzEU\n" +
      "MBIGA1UEBxMLTm9ydGggUG9pbnQxFTATBgNVBAoTDEluaXRpbSBNZWRpYTELMAkG\n" +
      "A1UECxMCSVQxFzAVBgNVBAMTDnRoZWluaXRpdW0uY29tMSUwIwYJKoZIhvcNAQkB\n" +
      "FhZzdXBwb3J0QHRoZWluaXRpdW0uY29tggkA8/6AFJn8SwgwDAYDVR0TBAUwAwEB\n" +
      "/zANBgkqhkiG9w0BAQsFAAOCAgEALb3Pp9RDrfNFxxWJhRJF51nB2IVvdlUQTmQb\n" +
      "m5WDVhHasBrmEdwheoGuR1b0mvclpUTklFuEgu/f5xtCLCyvzgSkyL76Y9lXBGvY\n" +
      "Wh5YHBswTfrLZdgZILwL4aZ6UAyW8WKSWDv0O32djt7+Q6wzpQ/VvrHQQMayQQ/J\n" +
      "A5t6K308weOdK5IXJBH5yYFWsl5GucBS/qyYXMcQUpeKDqIi14oYjYzWPB1TLD2Y\n" +
      "coS+sTrgUxLWoS2L1JT62ybq3epkUvjuj/EnvEh+8N3mVAjOVRVYfES0NM2lSGja\n" +
      "+8jP3AtsURbFhXU3QYO3yVQR+zUmcHylfXz40SYDyuyuql0oJ8g8xhdHMStYZCFe\n" +
      "ZMDaGVDq3q65ZypdOx+uwy7+y5PYxkBWa0SirXU1ee/Pm+eZ/vVbLagXlEDABO7/\n" +
      "Jc/3V4ftDKO2gH0zuMhbIjgj9IfgUC/4wGThgZpB7FYqqfiKc009swcERMJb3cI9\n" +
      "Ed9YLYpNlz45pgh2dXzAy6O+1zhUFBsE+BmOEW8uBc+AGaqxQjWB55htEk36DFxD\n" +
      "KWmVmDTc5iNRhXyqKDgRte9oaWhMSskgwnZk09d9go0H1zWoKa2FaQsrrab5pVSZ\n" +
      "WU+H8Hhle9oNnXL211FCjK9g3CWXOCwQIy5haVcqnn25L2l1LsPsFbj2HdIl42bJ\n" +
      "61Rzs/M=\n" +
      "-----END CERTIFICATE-----";
  public static final String ARTICLE_LIST_BACK = "article_list_back";
  /**
   * Fixed UUID text in the standard 8-4-4-4-12 hex layout, used as given rather than generated.
   */
  public static final String DIGEST_RECOMMEND_UUID = "3ca91244-36cf-4969-8fc5-c403dc00052b";
  public static final String PARAM_CHANNEL_UUID = "channelUuid";
  /**
   * Two spellings of the invite-token key sit side by side, snake_case and camelCase. A value put
   * under one cannot be read back under the other.
   */
  public static final String PARAM_INVITE_TOKEN = "invite_token";
  public static final String PARAM_INVITE_TOKEN_V2 = "inviteToken";
  public static final String PARAM_TO_ACTIVITY = "param_to_activity";
  public static final String PARAM_TO_USER = "param_to_user";
  public static final String PARAM_ARTICLE_UUID = "articleUuid";

  public static final String APP_UPLOAD_FCM_TOKEN_SUCCESS = "app_upload_fcm_token_success";
  public static final String APP_FCM_TOKEN = "app_fcm_token";
  public static final String APP_DEVICE_INSTANCE_ID = "app_device_instance_id";

  public static final String APP_PUSH_SWITCH = "app_push_switch";

  /**
   * Scheme that convertUrlToDeepLinkUrl puts before a web path, followed by :/ and the path, so
   * /article/123 ends as this scheme plus ://article/123.
   */
  public static final String PREFIX_DEEP_LINK = "internalinitiumnews";

  /**
   * Lookup key strings. Whatever writes a value and whatever reads it back must use the same
   * constant, so the text must stay stable once values exist under it.
   */
  public static final String CONFIG_FONT_SIZE = "config_font_size";
  public static final String CONFIG_FONT_LANGUAGE = "config_font_language";
  public static final String CONFIG_SELECTED_CHANNELS = "config_selected_channels";
  public static final String CONFIG_LOGIN_USER = "config_login_user";
  public static final String CONFIG_SPLASH_AD = "config_splash_ad";
  public static final String CONFIG_RESUMING_AD = "config_resuming_ad";

  /**
   * Page 1 and 25 items match the fallbacks extractTotalCountAndPageKeys applies when pagination
   * headers are missing or unparsable.
   */
  public static final int DEFAULT_PAGE_INDEX = 1;
  public static final int DEFAULT_PAGE_SIZE = 25;
  /**
   * Channel type values. getChannelUuidFromArticle compares the primary one with each channel's
   * type to pick an article's main channel.
   */
  public static final String CONSTANT_CHANNEL_SECONDARY = "secondary";
  public static final String CONSTANT_CHANNEL_PRIMARY = "primary";

  /**
   * Returns a constant client ID string in the googleusercontent.com form. Nothing is fetched or
   * computed, whatever the method name suggests.
   */
  public static String getGoogleServerAuthCode() {
    return "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com";
  }


  /**
   * BCP 47 script tags for simplified and traditional Chinese.
   */
  public static final String FONT_LANGUAGE_SIMPLIFIED = "zh-hans";
  public static final String FONT_LANGUAGE_TRADITIONAL = "zh-hant";
  public static final String FONT_SIZE_LARGE = "large";
  public static final String FONT_SIZE_MEDIUM = "medium";
  public static final String FONT_SIZE_SMALL = "small";

  /**
   * Sixteen consecutive int ids from 1 to 16, each distinct, so any two can be told apart in a
   * switch.
   */
  public static final int VIEW_H_ONE = 1;
  public static final int VIEW_H_TWO = 2;
  public static final int VIEW_H_THREE = 3;
  public static final int VIEW_H_FOUR = 4;
  public static final int VIEW_BODY = 5;
  public static final int VIEW_SMALL = 6;
  public static final int VIEW_IMAGE = 7;
  public static final int VIEW_VIDEO = 8;
  public static final int VIEW_AUDIO = 9;
  public static final int VIEW_WIDGET = 10;
  public static final int VIEW_ALBUM = 11;
  public static final int VIEW_INTRO = 12;
  public static final int VIEW_BLOCKQUOTE = 13;
  public static final int VIEW_OLUL = 14;
  public static final int VIEW_ITALIC = 15;
  public static final int VIEW_TAGS = 16;

  // font size
  public static final int AUTHOR_INFORMATION_FONT_SIZE = 14;
  /**
   * The seven size values are the distinct integers 9 to 15, not ordered by heading level: H_ONE
   * is 9 and the caption is 15.
   */
  public static final int TITLE_FONT_SIZE = 13;
  public static final int H_ONE_FONT_SIZE = 9;
  public static final int H_TWO_FONT_SIZE = 10;
  public static final int H_THREE_FONT_SIZE = 11;
  public static final int H_FOUR_FONT_SIZE = 12;
  public static final int CAPTION_FONT_SIZE = 15;

  //font align
  public static final int FONT_LEFT = 1;
  /**
   * Alignment codes start at 1, so 0 matches none of them.
   */
  public static final int FONT_CENTER = 2;
  public static final int FONT_RIGHT = 3;

  //font type
  public static final int FONT_TYPE_ONE = 1;
  /**
   * Font types come in pairs: each odd value is a regular face and the next even value its thin
   * form, covering 1 to 8.
   */
  public static final int FONT_TYPE_ONE_THIN = 2;

  public static final int FONT_TYPE_TWO = 3;
  public static final int FONT_TYPE_TWO_THIN = 4;

  public static final int FONT_TYPE_THREE = 5;
  public static final int FONT_TYPE_THREE_THIN = 6;

  public static final int FONT_TYPE_FOUR = 7;
  public static final int FONT_TYPE_FOUR_THIN = 8;

  //line spacing
  public static final int LINE_SPACING_MEDIUM = 3;
  public static final int LINE_SPACING_SMALL = 1;
  public static final int LINE_SPACING_LARGE = 3;

  public static final int DEF_PIC_CORNER = 3;
}
