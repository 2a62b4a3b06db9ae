/*
 * Subscribes to the default EventBus and keeps each event it receives in arrival order. Tests
 * register it before acting, read the newest event of a type with last, and unregister it
 * afterwards.
 */
package com.sybetor.bdmessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every event posted on the default EventBus while it is registered.
 */
public class EventRecorder {

    public final List<Object> events = new ArrayList<>();

    public EventRecorder register() {
        EventBus.getDefault().register(this);
        return this;
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taking Object lets events of every type reach this method under EventBus's default event
     * inheritance.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @SuppressWarnings("unchecked")
    public <T> T last(Class<T> type) {
        // Scans from the newest event back, so the latest match wins; returns null when none
        // matches.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) {
                return (T) events.get(i);
            }
        }
        return null;
    }
}
