package com.velbeno.plugin.live.controller;

import com.kwai.livepartner.live.event.AudienceCountEvent;
import com.kwai.livepartner.live.event.DualFlagEvent;
import com.kwai.livepartner.live.event.FlagEvent;
import com.kwai.livepartner.live.event.SwitchEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * What is left to do once a push has closed and its summary shows.
 */
public final class LivePushController {

    private LivePushController() {
    }

    /**
     * The push screens post their state (privacy switch, mute flag, audience count, red packet
     * dialog flag) as sticky events; they are dropped here so that the next live does not start
     * with the last one's state.
     */
    public static void onPushClosed() {
        EventBus bus = EventBus.getDefault();
        bus.removeStickyEvent(SwitchEvent.class);
        bus.removeStickyEvent(FlagEvent.class);
        bus.removeStickyEvent(AudienceCountEvent.class);
        bus.removeStickyEvent(DualFlagEvent.class);
    }
}
