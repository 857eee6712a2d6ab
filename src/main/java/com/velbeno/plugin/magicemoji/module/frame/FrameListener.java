/*
 * Empty listener type that ModuleRegistry registers with the frame module's FrameScheduler.
 */
package com.velbeno.plugin.magicemoji.module.frame;

public interface FrameListener {
}
