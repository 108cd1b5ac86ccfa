/*
 * Holds compile-time constants shared across the app: the PEM certificate that APIClient uses for
 * TLS trust and hostname checks, user-type codes guarded by a lint-only annotation, numeric
 * view-type and font codes, screen and push payload keys, preference keys, and display values.
 * Every member is public static final, and the primitives and String literals are inlined into the
 * classes that use them, so a changed value reaches a caller only when that caller is recompiled.
 * Stored keys are the literal strings, not the constant names, so renaming a constant is harmless
 * but editing its text orphans data saved under the old key.
 */
package com.nortatra.news.api;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppConstants {

	/**
	 * PEM text with a newline after each base64 line, bounded by BEGIN/END lines. APIClient feeds
	 * it both to HttpsUtils, to build the trust manager, and to an X.509 CertificateFactory for
	 * the leaf comparison, so both uses must be able to parse it; keep the header, footer and line
	 * breaks intact. A new server certificate means replacing this whole string.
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


	/**
	 * Holds a single UUID-formatted value rather than a delimited list.
	 */
	public static final String vipChannels = "c007a726-1b3f-4f73-ae99-aed3c3318575";

	// user type
	public static final String AnonymousUser    = "A";
	public static final String FreeUser    = "F";
	public static final String BasicMember    = "B";
	public static final String PremiumMember    = "P";


	/**
	 * Lists exactly the four user codes "A", "F", "B" and "P". With SOURCE retention the check is
	 * done by lint only, so at runtime any String is accepted. A new user type has to be added
	 * here as well as declared above, or lint will flag uses of it.
	 */
	@StringDef({AnonymousUser, FreeUser, BasicMember, PremiumMember})
	@Retention(RetentionPolicy.SOURCE)
	public @interface UserType {}

	/**
	 * These codes take 6–16 and continue the heading and body codes 1–5 declared below, so all
	 * sixteen view codes are distinct; a new view code needs a value from 17 upward to stay
	 * distinct.
	 */
	public static final int VIEW_SMALL       	   = 6;
	public static final int VIEW_IMAGE   	       = 7;
	public static final int VIEW_VIDEO   	   	   = 8;
	public static final int VIEW_AUDIO   	  	   = 9;
	public static final int VIEW_WIDGET   	       = 10;
	public static final int VIEW_ALBUM   		   = 11;
	public static final int VIEW_INTRO             = 12;
	public static final int VIEW_BLOCKQUOTE        = 13;
	public static final int VIEW_OLUL              = 14;
	public static final int VIEW_ITALIC            = 15;
	public static final int VIEW_TAGS              = 16;


	/**
	 * Together with the heading and title sizes below, the font-size codes run consecutively from
	 * 9 to 15. They overlap the view codes numerically, for example CAPTION_FONT_SIZE and
	 * VIEW_ITALIC are both 15, so a bare number does not reveal which family it belongs to.
	 */
	public static final int CAPTION_FONT_SIZE = 15; // image description font size
	public static final int AUTHOR_INFORMATION_FONT_SIZE = 14;

	// h1
	public static final int VIEW_H_ONE       	   = 1;
	/**
	 * Each heading level n pairs view code n with font-size code n + 8; for h3 that gives 3 and
	 * 11.
	 */
	public static final int H_ONE_FONT_SIZE  	   = 9;

	// h2
	public static final int VIEW_H_TWO  		   = 2;
	public static final int H_TWO_FONT_SIZE        = 10;

	// h3
	public static final int VIEW_H_THREE           = 3;
	public static final int H_THREE_FONT_SIZE      = 11;

	// h4
	public static final int VIEW_H_FOUR  		   = 4;
	public static final int H_FOUR_FONT_SIZE	   = 12;

	// body
	public static final int VIEW_BODY        	   = 5;
	/**
	 * The body view code 5 pairs with 13 here, which follows the same n + 8 step as the headings.
	 */
	public static final int TITLE_FONT_SIZE  	   = 13;

	/**
	 * Keys for data handed between screens; sender and receiver must use the same constant.
	 * PARAM_ARTICLE has the same text as JPUSH_EXTRA_ARTICLE.
	 */
	public static final String EXTRA_BUNDLE = "extra_bundle";
	public static final String PARAM_ARTICLE = "article";
	public static final String PARAM_ARTICLE_UUID = "articleUuid";
	public static final String PARAM_CHANNEL_UUID = "channelUuid";
	public static final String PARAM_TO_USER = "param_to_user";
	public static final String PARAM_TO_ACTIVITY = "param_to_activity";
	public static final String ARTICLE_LIST_BACK = "article_list_back";

	// config key
	public static final String CONFIG_PUSH_NOTIFICATION = "config_push_notification";
	/**
	 * Each preference key carries a distinct "config_" string, so values stored under different
	 * keys cannot collide.
	 */
	public static final String CONFIG_SELECTED_CHANNELS = "config_selected_channels";
	public static final String CONFIG_MAIN_CHANNEL = "config_main_channel";
	public static final String CONFIG_SPLASH_AD = "config_splash_ad";
	public static final String CONFIG_RESUMING_AD = "config_resuming_ad";

	public static final String CONFIG_LOGIN_USER = "config_login_user";

	// font config key
	public static final String CONFIG_FONT_LANGUAGE = "config_font_language";
	public static final String CONFIG_FONT_SIZE = "config_font_size";

	/**
	 * Lowercase word values; comparing them with other strings is case-sensitive.
	 */
	public static final String FONT_SIZE_LARGE = "large";
	public static final String FONT_SIZE_MEDIUM = "medium";
	public static final String FONT_SIZE_SMALL = "small";

	// font language
	public static final String FONT_LANGUAGE_SIMPLIFIED = "zh-hans";

	/**
	 * Both language codes are lowercase, whereas Locale.toLanguageTag writes script subtags in
	 * title case ("zh-Hant"), so matching against platform locales needs a case-insensitive
	 * comparison.
	 */
	public static final String FONT_LANGUAGE_TRADITIONAL = "zh-hant";
	
	// constant channel
	public static final String CONSTANT_CHANNEL_PRIMARY      = "primary";
	public static final String CONSTANT_CHANNEL_SECONDARY    = "secondary";


	// text selection color
	public static final String COPY_SELECTED_COLOR = "#c4fafa";
	/**
	 * Six-digit "#RRGGBB" strings with no alpha byte, so Color.parseColor reads them as fully
	 * opaque.
	 */
	public static final String COPY_CURSOR_COLOR   = "#0d7aff";

	public static final int GIF_MAX_COUNT_IN_LIST = -1;
	public static final int GIF_MAX_COUNT_IN_DOCUMENT = -1;

	// default page size
	public static final int DEFAULT_PAGE_SIZE = 25;


	/**
	 * Several pairs share one value: ARTICLE and UUID_ARTICLE are both "article", and
	 * NOTIFICATION, CHANNEL and SALON each match their UUID_ twin. Within one payload map, both
	 * names of a pair therefore address the same entry and cannot hold two different values.
	 */
	public static final String JPUSH_EXTRA_ARTICLE = "article";
	public static final String JPUSH_EXTRA_SLUG = "slug";
	public static final String JPUSH_EXTRA_UUID_ARTICLE = "article";
	public static final String JPUSH_EXTRA_ARTICLE_TYPE = "articleType";
	public static final String JPUSH_EXTRA_NOTIFICATION = "notification";
	public static final String JPUSH_EXTRA_UUID_NOTIFICATION = "notification";
	public static final String JPUSH_EXTRA_NOTIFICATION_TYPE = "notificationType";
	public static final String JPUSH_EXTRA_CHANNEL = "channel";
	public static final String JPUSH_EXTRA_UUID_CHANNEL = "channel";
	public static final String JPUSH_EXTRA_SALON = "salon";
	public static final String JPUSH_EXTRA_UUID_SALON = "salon";
	public static final String JPUSH_EXTRA_WEB = "webBrowser";

	/**
	 * Stores only the bare prefix with no ':' or '//', so callers that build or match a link must
	 * add those separators themselves.
	 */
	public static final String PREFIX_DEEP_LINK = "internalinitiumnews";




	// font setting
	// text alignment
	public static final int FONT_LEFT = 1;
	/**
	 * The alignment codes run 1–3 and reuse values from the font types below; 2 means center here
	 * but also equals FONT_TYPE_ONE_THIN.
	 */
	public static final int FONT_CENTER = 2;
	public static final int FONT_RIGHT = 3;

	// the font type
	public static final int FONT_TYPE_ONE  = 1;
	/**
	 * Regular faces take odd codes and their thin variants the next even code; FONT_TYPE_THREE is
	 * 5 and FONT_TYPE_THREE_THIN is 6, so a thin variant is always its regular code + 1 across
	 * 1–8.
	 */
	public static final int FONT_TYPE_ONE_THIN  = 2;
	public static final int FONT_TYPE_TWO = 3;
	public static final int FONT_TYPE_TWO_THIN = 4;
	public static final int FONT_TYPE_THREE = 5;
	public static final int FONT_TYPE_THREE_THIN = 6;
	public static final int FONT_TYPE_FOUR = 7;
	public static final int FONT_TYPE_FOUR_THIN = 8;

	// the line spacing
	public static final int LINE_SPACING_SMALL  = 1;
	public static final int LINE_SPACING_MEDIUM = 3;
	public static final int LINE_SPACING_LARGE = 3;

	/**
	 * Preference key strings; the stored text, not the constant name, is what matters, so saved
	 * values are found only under this exact spelling.
	 */
	public static final String KEY_WECHAT_SHARE_STYLE = "wechat_share_style";
	public static final String KEY_BELDARIX_NEWSLETTER_SUBSCRIBE_URL = "beldarix_newsletter_subscrible_url";
}
