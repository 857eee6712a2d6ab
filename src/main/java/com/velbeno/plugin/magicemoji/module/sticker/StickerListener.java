/*
 * Empty listener type that ModuleRegistry registers with the sticker module's observers.
 */
package com.velbeno.plugin.magicemoji.module.sticker;

public interface StickerListener {
}
