/*
 * Reacts to long-connection server exceptions by logging a reconnect event and stopping the
 * fragment's player, but only for one error code.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.livestream.longconnection.ServerExceptionListener;
import com.velbeno.livestream.longconnection.exception.ServerException;

/**
 * Called when a long-connection server exception occurs.
 * <p>
 * Acts only when the error is SC_LIVE_PUSH_SOURCE_FALLBACK (6111).
 */
final class FallbackErrorListener implements ServerExceptionListener {
    private final LivePlayFragment fragment;

    FallbackErrorListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServerException(ServerException exception) {
        LivePlayFragment f = fragment;
        // Any other error code returns at once, with no logging and no change to the player.
        if (exception.errorCode == 6111) {
            GifshowApplication.getLogManager().logCustomEvent("LivePlayer.tryReconnect", "SC_LIVE_PUSH_SOURCE_FALLBACK");
            f.stopPlayer(true);
        }
    }
}
