/*
 * Log event listener that discards every message; the holder installs the shared INSTANCE when
 * Defaults.enabled or Defaults.debugMode holds.
 */
package com.velbeno.plugin.media.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class NoOpLogEventListener implements IMediaPlayer.OnLogEventListener {
    static final IMediaPlayer.OnLogEventListener INSTANCE;

    static {
        INSTANCE = new NoOpLogEventListener();
    }

    private NoOpLogEventListener() {
        super();
    }

    @Override
    public final void onLogEvent(final IMediaPlayer iMediaPlayer, final String message) {
        KwaiMediaPlayerHolder.noOp();
    }
}
