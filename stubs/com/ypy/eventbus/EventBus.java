/*
 * Stand-in for the EventBus that the app imports as com.ypy.eventbus (not served under that
 * name): greenrobot's EventBus 2.4.0 has the same contract (register, unregister, post; onEvent
 * and onEventMainThread subscribers) and does the work.
 */
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
