/*
 * A config section holding the message and button text used when the app cannot start. Gson fills
 * it, validateFields passes both through AppConfig.checkAndConfigure, and
 * writeValuesToPermanentStorage copies them into persistent storage.
 */
package com.landaria.config.entities;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;
import com.landaria.ws.utils.UPersistent;

public class ConfErrors extends ConfBase {

    @SerializedName("Unable_To_Start_Message")
    public String unableToStartMessage;
    @SerializedName("Unable_To_Start_Button")
    public String unableToStartButton;

    @Override
    public void validateFields() {
        unableToStartMessage = AppConfig.checkAndConfigure(unableToStartMessage);
        unableToStartButton = AppConfig.checkAndConfigure(unableToStartButton);
    }

    /**
     * Keeps the texts for PageUnavailableOverlayView, which shows them when no config can be loaded.
     */
    public void writeValuesToPermanentStorage(Context ctx) {
        // A message that fails UString.stringExists removes the stored key, so a message kept
        // earlier does not linger; the button text is written every time.
        if (UString.stringExists(unableToStartMessage)) {
            UPersistent.setString(ctx, unableToStartMessage, "UnableToStartMessage");
        } else {
            UPersistent.removeKeyValuePair(ctx, "UnableToStartMessage");
        }
        UPersistent.setString(ctx, unableToStartButton, "UnableToStartButton");
    }
}
