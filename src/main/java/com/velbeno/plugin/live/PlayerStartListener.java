package com.velbeno.plugin.live;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

/**
 * Player callback.
 * <p>
 * Updates cdnSwitchMonitor, loadTimer, snackbar, liveQosLogger,
 * playState, needsRestoreTab, and optionally applies video size.
 * Returns false if the activity is finished/null (stops the player).
 */
final class PlayerStartListener implements LivePlayerController.PlayCondition {
    private final LivePlayFragment fragment;

    PlayerStartListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldPlay(LivePlayerController player) {
        LivePlayFragment f = fragment;
        f.cdnSwitchMonitor.setActive(true);
        // Time from manifest arrival to play start. manifestTime is set in
        // LiveManifestListener.onPlaySource; for example, a manifestTime of 1000 and a current
        // time of 1450 give a prepareCost of 450 ms.
        f.loadTimer.prepareCost = SystemClock.elapsedRealtime() - f.loadTimer.manifestTime;
        if (f.snackbar != null) {
            f.snackbar.dismiss(3);
            f.snackbar = null;
        }
        f.liveQosLogger.sessionId = player.player.getSessionId();
        f.liveQosLogger.startSegment();
        f.setPlayState(1);
        f.needsRestoreTab = true;

        FragmentActivity activity = f.getActivity();
        // The state updates above happen either way; only with a live, non-finishing activity does
        // playback continue.
        if (activity != null && !activity.isFinishing()) {
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            // The play view is refitted only when the size differs from the last one seen.
            if (f.playViewPart.hasVideoSizeChanged(videoWidth, videoHeight)) {
                f.playViewPart.fitPlayView();
            }
            return true;
        }
        player.stop();
        return false;
    }
}
