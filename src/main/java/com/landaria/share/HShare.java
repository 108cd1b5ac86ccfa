/*
 * Routes share URLs to native sharing actions. The public entry point classifies a URL with
 * TShare.getType and parses its query string into a map from each name to its list of values. It
 * then dispatches to one private handler per share type. Each handler reads the first value of the
 * parameters it needs, defaulting to an empty string, and launches an intent or dialog. It then
 * reports the outcome through notifyParentOfShareFinish to the optional IShare callback. The class
 * holds no state, and all of its methods are static.
 */
package com.landaria.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.landaria.R;
import com.landaria.utils.UIntents;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HShare {

    private static final String TAG = UString.makeTag(HShare.class);

    public static final int SHARE_OVERLAY_DISPLAY_TIMEOUT_MS = 3500;

    public static void shareLink(Context context, String link) {
        UIntents.shareLink(context, link);
    }

    /**
     * A link counts as shareable exactly when TShare.getType recognises it, which is the same test
     * the native share entry point applies before doing anything else.
     */
    public static boolean canShareLink(String link) {
        return (TShare.getType(link) != null);
    }


    /*
     * Native Sharing
     */


    // Determine whether the scheme of the URL is a social media share scheme. If it is, parse the URL and perform the share.
    public static void parseUrlAndPerformNativeShare(Context context, String url, IShare interfaceHandler) {

        // Empty input, an unrecognised type and an unparseable query all return silently, without
        // calling the handler's success or failure method.
        if (!UString.stringExists(url)) {
            return;
        }

        TShare type = TShare.getType(url);

        if (type == null) {
            return;
        }

        Map<String, List<String>> queryParamsMap = UUrl.getQueryParams(url);

        if (queryParamsMap == null) {
            return;
        }

        if (type == TShare.EMAIL && !queryParamsMap.containsKey("to")) {
            List<String> to = new ArrayList<>();
            String recipient = url.substring("mailto:".length());
            int queryStart = recipient.indexOf('?');
            to.add(queryStart >= 0 ? recipient.substring(0, queryStart) : recipient);
            queryParamsMap.put("to", to);
        }

        switch (type) {

            case FB:
                shareFb(context, queryParamsMap, interfaceHandler);
                return;

            case TWITTER:
                shareTwitter(context, queryParamsMap, interfaceHandler);
                return;

            case WHATSAPP:
                shareWhatsapp(context, queryParamsMap, interfaceHandler);
                return;

            case EMAIL:
                shareEmail(context, queryParamsMap, interfaceHandler);
                return;

            case PHONE:
                // Phone sharing passes the whole original URL to the dialer, not the parsed
                // parameters.
                sharePhone(context, url, interfaceHandler);
                return;

            default:
                return;
        }
    }


    // Share Facebook post
    private static void shareFb(Context context, Map<String, List<String>> queryParamsMap, IShare interfaceHandler) {

        List<String> hrefValues = queryParamsMap.get("href");
        // Only the first value of a repeated parameter is used, and a missing or empty list yields
        // an empty string.
        String href = (hrefValues != null && hrefValues.size() != 0) ? hrefValues.get(0) : "";

        List<String> linkValues = queryParamsMap.get("link");
        String link = (linkValues != null && linkValues.size() != 0) ? linkValues.get(0) : "";

        List<String> uValues = queryParamsMap.get("u");
        String u = (uValues != null && uValues.size() != 0) ? uValues.get(0) : "";


        // Prefer "link", then "href", then "u"
        String finalLink;

        if (UString.stringExists(link)) {
            finalLink = link;
        }
        else if (UString.stringExists(href)) {
            finalLink = href;
        }
        else {
            // If neither link nor href is non-empty, u is used even when it is itself an empty
            // string.
            finalLink = u;
        }


        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(finalLink))
                .build();
        
        // The context must be an AppCompatActivity, because it is cast here to host the share
        // dialog.
        ShareDialog shareDialog = new ShareDialog((AppCompatActivity)context);
        shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);

        // Success is reported as soon as the dialog is shown, not when the user posts or cancels.
        notifyParentOfShareFinish(interfaceHandler, TShare.FB, true);
    }


    // Share Twitter post
    private static void shareTwitter(Context context, Map<String, List<String>> queryParamsMap, IShare interfaceHandler) {

        List<String> textValues = queryParamsMap.get("text");
        String text = (textValues != null && textValues.size() != 0) ? textValues.get(0) : "";

        List<String> urlValues = queryParamsMap.get("url");
        String url = (urlValues != null && urlValues.size() != 0) ? urlValues.get(0) : "";


        // Both values are percent-encoded, so spaces, ampersands and other reserved characters
        // cannot split the query. For example, a text of a&b is sent as a%26b.
        Uri uri = Uri.parse("https://twitter.com/intent/tweet?text="+Uri.encode(text)+"&url="+Uri.encode(url));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        notifyParentOfShareFinish(interfaceHandler, TShare.TWITTER, true);
    }


    // Share Whatsapp post
    private static void shareWhatsapp(Context context, Map<String, List<String>> queryParamsMap, IShare interfaceHandler) {

        // Checking for the installed package first gives a toast and a failure callback instead of
        // starting an intent that nothing can handle.
        if (!UIntents.isPackageExisted(context, "com.whatsapp")) {
            Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
            notifyParentOfShareFinish(interfaceHandler, TShare.WHATSAPP, false);
            return;
        }


        List<String> textValues = queryParamsMap.get("text");
        String text = (textValues != null && textValues.size() > 0) ? textValues.get(0) : "";


        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        // Binding the intent to this one package limits the chooser to that app. The shared text
        // is also used as the chooser title.
        intent.setPackage("com.whatsapp");

        intent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            context.startActivity(Intent.createChooser(intent, text));
            notifyParentOfShareFinish(interfaceHandler, TShare.WHATSAPP, true);
        }
        catch (ActivityNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
            Toast.makeText(context, context.getString(R.string.toast_no_application_found_for_action), Toast.LENGTH_LONG).show();
            notifyParentOfShareFinish(interfaceHandler, TShare.WHATSAPP, false);
        }
    }


    // Share by email
    private static void shareEmail(Context context, Map<String, List<String>> queryParamsMap, IShare interfaceHandler) {

        List<String> toValues = queryParamsMap.get("to");
        String to = (toValues != null && toValues.size() != 0) ? toValues.get(0) : "";

        List<String> subjectValues = queryParamsMap.get("subject");
        String subject = (subjectValues != null && subjectValues.size() != 0) ? subjectValues.get(0) : "";

        List<String> bodyValues = queryParamsMap.get("body");
        String body = (bodyValues != null && bodyValues.size() != 0) ? bodyValues.get(0) : "";

        // Whatever openEmail returns becomes the reported outcome for this share.
        boolean success = UIntents.openEmail(context, to, subject, body, "");

        notifyParentOfShareFinish(interfaceHandler, TShare.EMAIL, success);
    }


    // Open the dialer with the phone URL
    private static void sharePhone(Context context, String url, IShare interfaceHandler) {

        boolean success = UIntents.openDialer(context, url);

        notifyParentOfShareFinish(interfaceHandler, TShare.PHONE, success);
    }


    /**
     * With a null handler, every share runs without feedback. Otherwise exactly one of
     * shareSuccess or shareFailed is called per finished share.
     */
    private static void notifyParentOfShareFinish(IShare interfaceHandler, TShare type, boolean success) {

        if (interfaceHandler != null) {
            if (success) {
                interfaceHandler.shareSuccess(type);
            }
            else {
                interfaceHandler.shareFailed(type);
            }
        }
    }
}
