/*
 * A lazily created singleton that holds the identifier in memory and mirrors it to preferences
 * through UPersistent. isLoggedIn reads only the in-memory copy, which starts as null.
 */
package com.landaria.loginregister;

import android.content.Context;

import com.landaria.utils.UString;
import com.landaria.ws.utils.UPersistent;

/**
 * The site user: the identifier that the site's login plugin reports (ml_username header) marks
 * a logged-in user.
 */
public class HUser {

    public static final String SHARED_PREF_TOKEN_KLAVIYO = "klaviyo_push_token";
    public static final String SHARED_PREF_EXTERNAL_USER_ID = "external_user_id";
    private static final String SHARED_PREF_ML_PLUGIN_IDENTIFIER = "ml_plugin_identifier";

    private static HUser mInstance;

    private String mMlPluginIdentifier;

    public static synchronized HUser instance() {
        if (mInstance == null) {
            mInstance = new HUser();
        }
        return mInstance;
    }

    public boolean isLoggedIn() {
        // "42" counts as logged in, and so does the "-1" that the cookie login stores; null and
        // "0" do not.
        return UString.stringExists(mMlPluginIdentifier) && !"0".equals(mMlPluginIdentifier);
    }

    public void setMlPluginIdentifier(Context ctx, String identifier) {
        mMlPluginIdentifier = identifier;
        // A null identifier removes the stored copy instead of writing it.
        if (identifier == null) {
            UPersistent.removeKeyValuePair(ctx, SHARED_PREF_ML_PLUGIN_IDENTIFIER);
        } else {
            UPersistent.setString(ctx, identifier, SHARED_PREF_ML_PLUGIN_IDENTIFIER);
        }
    }

    public String getOneSignalUserIdentifierFromPref(Context ctx) {
        // Reads the persisted copy, not the in-memory field, so after a restart it can hold an
        // identifier while isLoggedIn is still false.
        return UPersistent.getString(ctx, SHARED_PREF_ML_PLUGIN_IDENTIFIER);
    }

    public void purge(Context ctx) {
        setMlPluginIdentifier(ctx, null);
        // purge also writes false under the separate isLogin key, besides clearing the identifier.
        UPersistent.setBoolean(ctx, false, "isLogin");
    }
}
