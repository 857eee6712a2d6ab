/*
 * Empty observer type that ModuleRegistry registers with the gesture module's observable.
 */
package com.velbeno.plugin.magicemoji.module.gesture;

public interface ModelObserver {
}
