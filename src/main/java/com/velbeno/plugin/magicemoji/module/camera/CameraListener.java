/*
 * Empty listener type; ModuleRegistry adds implementers to the camera module's observers.
 */
package com.velbeno.plugin.magicemoji.module.camera;

public interface CameraListener {
}
