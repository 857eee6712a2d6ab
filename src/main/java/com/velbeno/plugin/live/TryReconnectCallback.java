package com.velbeno.plugin.live;

import com.velbeno.gifshow.GifshowApplication;

/**
 * Called when a phone call ends.
 * <p>
 * Attempts to reconnect the player if it was stopped during the call.
 */
final class TryReconnectCallback implements PhoneCallMonitor.CallEndCallback {
    private final LivePlayFragment fragment;

    TryReconnectCallback(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallEnd() {
        LivePlayFragment f = fragment;
        // Reconnects only a stopped player. The player is restarted before the play config is
        // requested.
        if (f.livePlayer.stopped) {
            f.livePlayer.restartPlayer();
            GifshowApplication.getLogManager().logCustomEvent("LivePlayer.tryReconnect", "onHangUp");
            f.livePlayer.requestPlayConfig(false);
        }
    }
}
