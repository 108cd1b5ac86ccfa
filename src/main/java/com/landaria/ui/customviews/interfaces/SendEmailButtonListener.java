/*
 * Receives clicks of a send-email button from the view holding it.
 */
package com.landaria.ui.customviews.interfaces;

public interface SendEmailButtonListener {
    void onSendEmailButtonClicked();
}
