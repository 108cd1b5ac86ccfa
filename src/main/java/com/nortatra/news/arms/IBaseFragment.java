/*
 * Base fragment that takes its view from the subclass, registers on the event bus once the view
 * exists, runs initView, initListener and initData, and unregisters when the view is destroyed, so
 * bus delivery follows the view's lifetime rather than the fragment's. Each onVisible callback
 * from the parent class reports the screen through trackingScreen.
 */
package com.nortatra.news.arms;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.arch.base.ui.ITopFragment;
import com.nortatra.android.commonsdk.util.WeakHandler;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类，统一处理布局加载、事件总线注册与页面统计
 */
public abstract class IBaseFragment extends ITopFragment {

    /**
     * 使用者应该使用这个handler来发送消息
     */
    protected WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message sent through weakHandler goes to the overridable handleMessage and is
            // marked as handled.
            IBaseFragment.this.handleMessage(msg);
            return true;
        }
    });

    /**
     * Empty by default; subclasses override it to receive their own messages.
     */
    protected void handleMessage(Message msg) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutResourceView(inflater, container);
        return view;
    }

    public abstract View getLayoutResourceView(LayoutInflater convertView, ViewGroup container);

    @Override
    public void onVisible() {
        super.onVisible();
        trackingScreen();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment can create its view again after onDestroyView, and this check keeps the
        // instance from being registered twice.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this);
        }
        // The created view is passed in so subclasses can find their child views before listeners
        // and data use them.
        initView(view);
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initData();

    protected abstract void trackingScreen();

    /**
     * Gives every subclass at least one subscriber method, which EventBus requires of any object
     * it registers.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
    }

    /**
     * 跳转页面
     *
     * @param intent 带有跳转信息的intent
     */
    protected void startActivityCatchException(Intent intent) {
        // A missing target activity is printed and ignored, and an IllegalStateException, as
        // thrown when the fragment is not attached, is dropped silently.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            ignore.printStackTrace();
        } catch (IllegalStateException ignore) {

        }
    }
}
