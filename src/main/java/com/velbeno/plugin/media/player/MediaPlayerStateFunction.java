/*
 * Adapts a check into a Guava Function: apply ignores its argument and reports whether the VOD
 * manifest is enabled for the options captured in the constructor.
 */
package com.velbeno.plugin.media.player;

import com.google.common.base.Function;

final class MediaPlayerStateFunction implements Function<PlayerOptions, Boolean> {

    private final PlayerOptions config;

    MediaPlayerStateFunction(PlayerOptions config) {
        this.config = config;
    }

    @Override
    public final Boolean apply(PlayerOptions obj) {
        return KwaiMediaPlayerHolder.isVodManifestEnabled(config);
    }
}
