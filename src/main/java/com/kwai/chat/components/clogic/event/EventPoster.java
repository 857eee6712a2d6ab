package com.kwai.chat.components.clogic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the SDK's events on the default event bus, where its managers are registered.
 */
public final class EventPoster {
    private EventPoster() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
