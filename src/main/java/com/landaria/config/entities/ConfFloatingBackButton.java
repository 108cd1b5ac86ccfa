/*
 * A config section deciding whether a floating back button appears on Android and whether it
 * animates in; validateFields passes each Gson-filled Boolean through AppConfig.checkAndConfigure.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfFloatingBackButton extends ConfBase {

    @SerializedName("Enabled_On_Android")
    public Boolean isEnabledOnAndroid;
    @SerializedName("Show_Button_With_Animation")
    public Boolean showButtonWithAnimation;

    @Override
    public void validateFields() {
        isEnabledOnAndroid = AppConfig.checkAndConfigure(isEnabledOnAndroid);
        showButtonWithAnimation = AppConfig.checkAndConfigure(showButtonWithAnimation);
    }
}
