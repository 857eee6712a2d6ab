/*
 * Declares an empty marker interface with no members at all.
 */
package com.velbeno.gifshow.magicemoji;

public interface MagicEmojiTag {
}
