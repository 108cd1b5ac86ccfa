/*
 * Gives subclasses a fixed creation order and helpers for the dialog's window; the helpers skip
 * their work while getWindow() returns null.
 */
package com.nortatra.android.commonsdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog built in four steps on create: beforeInitView (content view and window settings),
 * initView, initListener, initData. Width, position and animation apply to its window.
 */
public abstract class BaseDialog extends AlertDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the AlertDialog's own setup is done before the hooks; the content view set
        // in beforeInitView is then there for initView to look up.
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void setSizeWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            // Reads the current attributes and writes them back so only the width changes; it
            // takes pixels or a LayoutParams constant such as MATCH_PARENT.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    protected void setLocation(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    protected void setAnim(int styleResId) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(styleResId);
        }
    }
}
