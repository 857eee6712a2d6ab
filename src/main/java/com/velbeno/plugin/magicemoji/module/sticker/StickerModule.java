/*
 * Module exposing StickerObservers, where ModuleRegistry registers each StickerListener it finds.
 */
package com.velbeno.plugin.magicemoji.module.sticker;

import com.velbeno.plugin.magicemoji.module.Module;

public interface StickerModule extends Module {
    StickerObservers getStickerObservers();
}
