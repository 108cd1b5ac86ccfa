/*
 * Each fragment mirrors its lifecycle into lifecycleSubject as RxLifecycle events, so
 * bindUntilEvent can end streams at a given event. It is registered on the bus from onCreateView
 * to onDestroyView, and runs initView, initListener and initData once the view exists.
 * trackingScreen and onFragmentVisibleChange fire when the fragment is both resumed and visible to
 * the user, from onResume or from setUserVisibleHint, whichever comes second.
 */
package com.nortatra.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {
    /**
     * A BehaviorSubject hands the latest event to each new subscriber, so a late bindUntilEvent
     * still knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public BaseFragment() {
        // Added in the constructor, so every event from ON_CREATE onward is captured.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event != Lifecycle.Event.ON_ANY) {
                    // Dropping the leading "ON_" turns a Lifecycle event name into a FragmentEvent
                    // name, for example ON_RESUME into RESUME; ON_ANY is skipped because it is not
                    // itself an event.
                    lifecycleSubject.onNext(FragmentEvent.valueOf(event.name().substring(3)));
                }
            }
        });
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void trackingScreen() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered once per view; onDestroyView unregisters, so a recreated view registers
        // again.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this);
        }
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(BusEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible hint is true unless a pager has cleared it, so a fragment outside a pager
        // counts as visible on every resume.
        if (getUserVisibleHint()) {
            trackingScreen();
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint change before the fragment is resumed is ignored here; onResume reports it later.
        if (isVisibleToUser && isResumed()) {
            trackingScreen();
        }
        if (isResumed()) {
            // Hiding is reported only through the hint; pausing does not call
            // onFragmentVisibleChange(false).
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // The stream completes when the given event is emitted, for example DESTROY_VIEW.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    protected Context getAppContext() {
        // requireContext throws when the fragment is not attached.
        return requireContext().getApplicationContext();
    }

    protected void startActivityCatchException(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
