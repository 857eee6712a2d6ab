/*
 * Module exposing the FrameScheduler that receives each FrameListener during registry wiring.
 */
package com.velbeno.plugin.magicemoji.module.frame;

import com.velbeno.plugin.magicemoji.module.Module;

public interface FrameModule extends Module {
    FrameScheduler getScheduler();
}
