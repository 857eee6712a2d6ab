/*
 * Module exposing the CameraObserverList that ModuleRegistry fills with CameraListener
 * implementers.
 */
package com.velbeno.plugin.magicemoji.module.camera;

import com.velbeno.plugin.magicemoji.module.Module;

public interface CameraModule extends Module {
    CameraObserverList getObservers();
}
