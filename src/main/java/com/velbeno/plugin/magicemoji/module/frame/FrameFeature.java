/*
 * Empty module interface, indexed separately from FrameModule; no listeners attach to it.
 */
package com.velbeno.plugin.magicemoji.module.frame;

import com.velbeno.plugin.magicemoji.module.Module;

public interface FrameFeature extends Module {
}
