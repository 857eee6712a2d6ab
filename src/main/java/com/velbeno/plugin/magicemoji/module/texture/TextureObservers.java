/*
 * ObserverList fixed to TextureListener, as returned by TextureModule.getObservers.
 */
package com.velbeno.plugin.magicemoji.module.texture;

import com.velbeno.plugin.magicemoji.module.ObserverList;

public final class TextureObservers extends ObserverList<TextureListener> {
}
