/*
 * Builds one EventBus with the MyEventBusIndex subscriber index, and every getInstance call
 * returns that same instance.
 */
package com.nortatra.news.event;

import com.nortatra.news.android.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;

public class BusProvider {
    private static final EventBus BUS = EventBus.builder()
            .addIndex(new MyEventBusIndex())
            .build();

    /**
     * Private so that no instances are created, since only the static bus is used.
     */
    private BusProvider() {

    }

    public static EventBus getInstance() {

        return BUS;
    }
}
