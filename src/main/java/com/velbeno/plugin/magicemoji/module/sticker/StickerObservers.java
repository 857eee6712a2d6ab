/*
 * ObserverList fixed to StickerListener, as returned by StickerModule.getStickerObservers.
 */
package com.velbeno.plugin.magicemoji.module.sticker;

import com.velbeno.plugin.magicemoji.module.ObserverList;

public final class StickerObservers extends ObserverList<StickerListener> {
}
