/*
 * Parses the push notification section, whose tag list is replaced by an empty one when missing,
 * or else has each non-null tag validated. TTagType holds the supported provider label and matches
 * provider strings without regard to case.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;

import java.util.ArrayList;

public class ConfPushNotifications extends ConfBase {

    public enum TTagType{
        ONESIGNAL("OneSignal");

        public String type;

        TTagType(String type){
            this.type = type;
        }

        /**
         * Returns false when UString.stringExists rejects the input. Otherwise it compares both
         * strings lowercased, so any casing of the label matches.
         */
        public boolean isOfType(String strID) {
            if (!UString.stringExists(strID)) {
                return false;
            }

            return type.toLowerCase().equals(strID.toLowerCase());
        }
    }

    @SerializedName("Tags")
    public ArrayList<ConfTagItem> tags;

    @Override
    public void validateFields() {
        if (tags == null){
            tags = new ArrayList<>();
        } else {
            tags = (ArrayList<ConfTagItem>)AppConfig.configure(tags);
        }
    }
}
