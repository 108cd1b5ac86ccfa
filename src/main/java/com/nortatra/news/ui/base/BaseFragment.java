/*
 * Base for the app's fragments: it registers with the event bus when its view is created and
 * unregisters when the view is destroyed, so bus delivery follows the view's lifetime. Screen
 * tracking runs when onFragmentVisibleChange reports the fragment visible.
 */
package com.nortatra.news.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;

import com.nortatra.news.arms.IBaseFragment;
import com.android.arch.di.component.AppComponent;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends IBaseFragment {

    public void setupFragmentComponent(AppComponent appComponent) {
    }

    /** 跟踪标准屏幕事件 */
    protected abstract void trackingScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for one fragment; the check avoids a second
        // registration.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance()
                .unregister(this);

        super.onDestroyView();
    }

    /**
     * Empty catch-all handler for any BusEvent.
     */
    @Subscribe
    public void onEvent(BusEvent event) {

    }

    /**
     * Only a change to visible is tracked; hiding records nothing.
     */
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            trackingScreen();
        }
    }

    /** 启动Activity并捕获启动时的异常 */
    protected void startActivityCatchException(Intent intent) {
        // A missing target activity only prints a stack trace, and an IllegalStateException, such
        // as from a detached fragment, is ignored, so the call just does nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        } catch (IllegalStateException illstate) {
            // ignored
        }
    }
}
