/*
 * Closes the screen when a CloseWebViewPageEvent arrives, so every web page activity built on this
 * class finishes whenever the bridge posts that event.
 */
package com.nortatra.news.ui.web;

import android.os.Bundle;

import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.event.BusEvent;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseWebActivity extends BaseMVCActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Subscribe
    public void onDismissWebviewPageEvent(BusEvent.CloseWebViewPageEvent event) {
        finish();
    }

}
