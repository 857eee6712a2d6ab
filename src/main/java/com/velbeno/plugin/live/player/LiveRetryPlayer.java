/*
 * Refetches the play config on every player error instead of trying the next URL.
 */
package com.velbeno.plugin.live.player;

public final class LiveRetryPlayer extends BaseLivePlayer {
    @Override
    protected final void retryOnError() {
        fetchFromServer();
    }
}
