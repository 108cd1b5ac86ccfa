/*
 * Launches other apps through implicit intents: store pages, developer searches, email, dialer,
 * SMS, browser and share sheets, and also checks for installed packages. Every launcher wraps
 * startActivity in a catch for ActivityNotFoundException, logs it and shows the same "no
 * application found" toast, so a missing handler ends in a toast rather than an exception. The
 * store openers try the market scheme first and the web URL second. The open methods that return
 * boolean report whether an activity was started.
 */
package com.landaria.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.landaria.R;

public class UIntents {

	private static final String TAG = UString.makeTag(UIntents.class);

	public static void openAppInGoogleStore(Context context, String packageName) {
		if (context != null) {
			try { // open in Google Play
				// The market: URI opens a store app if one handles it; otherwise the web URL is
				// tried, and if nothing opens that either, the toast is shown. A null context does
				// nothing.
				context.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
				);
			} catch (android.content.ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				try { // open in other (web) store
					context.startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName))
					);
				} catch (android.content.ActivityNotFoundException anfe) {
					Log.e(TAG, anfe.getMessage());
					Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public static void openThisAppInGoogleStore(Context context) {
		// context must be non-null here, because its package name is read before
		// openAppInGoogleStore checks for null.
		openAppInGoogleStore(context, context.getPackageName());
	}

	/**
	 * @param developerName the same name that appears right below the app
	 *                      title in the Google Play Store listing.
	 */
	public static void openMoreAppsFromSameDeveloperInGoogleStore(Context context, String developerName) {
		if (context != null && developerName != null) {
			try {
				// Encoding keeps the name a single query value, e.g. "Blue Fox" becomes
				// "Blue%20Fox" after "pub:".
				String name = Uri.encode(developerName);
				context.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + name))
				);
			} catch (android.content.ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				try {
					String name = Uri.encode(developerName);
					context.startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + name))
					);
				} catch (android.content.ActivityNotFoundException anfe) {
					Log.e(TAG, anfe.getMessage());
					Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
				}
			}
		}
	}


	/**
	 * SAMPLE CALL
	 *
	 *    Context ctx = this;
	 *    UIntents.openEmails(ctx, new String[]{email}, "Subject", "Email text body", "-chooser title-");
	 */
	public static boolean openEmails(Context context, String[] emails, CharSequence subject, CharSequence text, String chooserTitle) {
		if (context != null && emails != null) {

			// emails must hold at least one address; the first forms the mailto URI, while all of
			// them go in EXTRA_EMAIL.
			String uriText = "mailto:" + emails[0];
			Uri uri = Uri.parse(uriText);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

			// Add extra to the intent from its builder.
			intent.putExtra(Intent.EXTRA_EMAIL, emails);
			if (subject != null && subject.length() > 0) {
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			}
			// text must be non-null, since toString is called on it; empty text adds no body.
			if (UString.stringExists(text.toString())) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
			}

			if (UString.stringExists(chooserTitle)) {
				// With a title, the user picks an app from a chooser; without one, the SENDTO
				// intent is resolved directly.
				intent = Intent.createChooser(intent, chooserTitle);
			}

			try {
				context.startActivity(intent);
				return true;
			} catch (android.content.ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				Toast.makeText(context, R.string.toast_no_application_found_for_action, Toast.LENGTH_SHORT).show();
			}
		}

		return false;
	}

	public static boolean openEmail(Context context, String email, CharSequence subject, CharSequence text, String chooserTitle) {
		return openEmails(context, new String[]{email}, subject, text, chooserTitle);
	}

	/**
	 * @param number Phone to open in dial. If empty nothing will happen
	 */
	public static boolean openDialer(Context context, String number) {
		// number must be non-null; an empty number returns false without starting anything.
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		if (number.length() > 0) {
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			// A whole tel: link, as HShare passes it, is kept as it is.
			callIntent.setData(number.regionMatches(true, 0, "tel:", 0, 4) ? Uri.parse(number) : Uri.fromParts("tel", number, null));
			try {
				context.startActivity(callIntent);
				return true;
			} catch (android.content.ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				Toast.makeText(context, R.string.toast_no_application_found_for_action, Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	/**
	 * Will open Android messaging application.
	 * @param number Will be added to the application if not empty.
	 * @param msgText Will be added to the application if not empty.
	 */
	public static void openSMS(Context context, String number, String msgText) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_VIEW);
		// The number and text travel as the "address" and "sms_body" extras, each only when
		// non-empty.
		sendIntent.setType("vnd.android-dir/mms-sms");
		if (UString.stringExists(number)) {
			sendIntent.putExtra("address", number);
		}
		if (UString.stringExists(msgText)) {
			sendIntent.putExtra("sms_body", msgText);
		}

		try {

			context.startActivity(sendIntent);
		} catch (android.content.ActivityNotFoundException ex) {
			Log.e(TAG, ex.getMessage());
			Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
		}
	}

	// ---------------------------------------------------------- SOCIAL ------------------------------------------------------------------------


	/* CHECK IF THE USER HAS INSTALLED SOME APP */

	public static boolean isPlayStoreInstalled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// com.android.vending is the Play Store package; NameNotFoundException means it is
			// absent, and the method returns false.
			packageManager.getApplicationInfo("com.android.vending", 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}

	public static void openLinkInBrowser(Context context, Uri uri) {
		if (context != null && uri != null) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(browserIntent);
			} catch (ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
			}
		}
	}

	public static void shareLink(Context context, String link) {
		if (context != null && UString.stringExists(link)) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, link);
			try {
				// Wrapping the intent in a chooser asks the user every time instead of using a
				// default app.
				context.startActivity(Intent.createChooser(shareIntent, ""));
			} catch (ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
			}
		}
	}

	public static void shareLinkWithText(Context context, String link, String text) {
		if (context != null && (UString.stringExists(link) || UString.stringExists(text))) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// Text and link are joined by a space, e.g. text "Look" and link L give "Look L"; text
			// alone gives "Look " with a trailing space, and a link alone is sent unchanged.
			String textLink = (UString.stringExists(text) ? text + " " : "") +
					(!UString.stringExists(link) ? "" : link);
			shareIntent.putExtra(Intent.EXTRA_TEXT, textLink);
			try {
				context.startActivity(Intent.createChooser(shareIntent, ""));
			} catch (ActivityNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
				Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * @param packageName - for example: "com.example.app"
	 * @return true if packages exist on the device.
	 */
	public static boolean isPackageExisted(Context context, String packageName) {
		if (context != null && UString.stringExists(packageName)) {
			PackageManager pm = context.getPackageManager();
			try {
				// getPackageInfo succeeds only for an installed package; the meta-data it returns
				// is discarded.
				pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return false;
	}

}
