package com.velbeno.plugin.live;

/**
 * Called when a phone call starts.
 * <p>
 * Triggers offlineLive() while the fragment is attached to an activity.
 */
final class PlayerRetryCallback implements PhoneCallMonitor.CallStartCallback {
    private final LivePlayFragment fragment;

    PlayerRetryCallback(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallStart() {
        LivePlayFragment f = fragment;
        // Skipped when the fragment has no activity, so offlineLive() never runs detached.
        if (f.getActivity() != null) {
            f.offlineLive();
        }
    }
}
