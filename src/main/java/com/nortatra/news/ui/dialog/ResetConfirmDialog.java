/*
 * Shows the dialog_reset_confirm layout in the given theme and closes when btn_confirm is tapped;
 * it gives no result or callback.
 */
package com.nortatra.news.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.nortatra.news.R;

/**
 * Tells the user that the password-reset mail is on its way; the button closes it.
 */
public class ResetConfirmDialog extends Dialog {

    public ResetConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before findViewById, or the button lookup finds nothing.
        setContentView(R.layout.dialog_reset_confirm);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
    }
}
