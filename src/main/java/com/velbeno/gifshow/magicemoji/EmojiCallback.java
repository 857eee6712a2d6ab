/*
 * Declares a single no-argument callback, execute(), without result.
 */
package com.velbeno.gifshow.magicemoji;

public interface EmojiCallback {
    void execute();
}
