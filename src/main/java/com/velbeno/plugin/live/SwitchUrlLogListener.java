package com.velbeno.plugin.live;

import com.velbeno.plugin.live.log.LivePlayLogger;

/**
 * Called when the play URL is switched.
 * <p>
 * Logs switches of type 7 or type 2.
 */
final class SwitchUrlLogListener implements PlayUrlController.QosListener {
    private final LivePlayFragment fragment;

    SwitchUrlLogListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQosUpdate(int qosType, long value) {
        LivePlayFragment f = fragment;
        // Only QoS types 7 and 2 are logged, with the type passed through and the play URL current
        // at log time. All others are ignored.
        if (qosType == 7) {
            LivePlayLogger.onSwitchLivePlayUrl(value, f.livePlayer.player.getPlayUrl(), 7);
        } else if (qosType == 2) {
            LivePlayLogger.onSwitchLivePlayUrl(value, f.livePlayer.player.getPlayUrl(), 2);
        }
    }
}
