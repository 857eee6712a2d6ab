/*
 * Links fragment-aware component events to the fragment's live player, which is read again at each
 * event.
 */
package com.velbeno.plugin.live;

import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;

/**
 * Stops the player on every event it receives.
 */
final class PlayEventListener implements FragmentAwareComponent.EventListener {
    private final LivePlayFragment fragment;

    PlayEventListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(FragmentAwareComponent.Event event) {
        // The event's type is never checked, so livePlayer must be set before any event arrives.
        fragment.livePlayer.stop();
    }
}
