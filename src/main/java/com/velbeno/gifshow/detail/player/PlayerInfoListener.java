/*
 * Updates the module's host-switch flags from player info codes, then forwards every info event to
 * the module's infoListeners.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    private final DetailVideoPlayModule module;

    PlayerInfoListener(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
        DetailVideoPlayModule detailVideoPlayModule = this.module;
        switch (what) {
            case 3:
                // Code 3 only sets hostSwitchPending; nothing here clears it.
                detailVideoPlayModule.hostSwitchPending = true;
                break;
            case 701:
                // Codes 701 and 702 set and clear switchingHost; any other code changes no flag
                // and is only forwarded.
                detailVideoPlayModule.switchingHost = true;
                break;
            case 702:
                detailVideoPlayModule.switchingHost = false;
                break;
        }
        if (detailVideoPlayModule.infoListeners != null) {
            // The size is read once and null entries are skipped; a null list means nothing is
            // forwarded.
            int N = detailVideoPlayModule.infoListeners.size();
            for (int i = 0; i < N; i++) {
                IMediaPlayer.OnInfoListener infoListener = detailVideoPlayModule.infoListeners.get(i);
                if (infoListener != null) {
                    infoListener.onInfo(mp, what, extra);
                }
            }
        }
        return false;
    }
}
