/*
 * ObserverList fixed to CameraListener, as returned by CameraModule.getObservers.
 */
package com.velbeno.plugin.magicemoji.module.camera;

import com.velbeno.plugin.magicemoji.module.ObserverList;

public final class CameraObserverList extends ObserverList<CameraListener> {
}
