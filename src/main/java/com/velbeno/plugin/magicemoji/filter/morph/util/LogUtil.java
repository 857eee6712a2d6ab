package com.velbeno.plugin.magicemoji.filter.morph.util;

import com.velbeno.plugin.magicemoji.media.Logger;

/**
 * Log levels of the morph filters: each writes through the plugin's Logger under one tag.
 */
public enum LogUtil {
    INFO,
    ERR;

    private static final String TAG = "MagicEmojiMorph";

    public final void log(String message) {
        if (this == ERR) {
            Logger.error(TAG, message);
        } else {
            Logger.debug(TAG, message);
        }
    }
}
