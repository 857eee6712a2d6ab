/*
 * Empty module interface; ModuleRegistry indexes implementers but attaches no listeners.
 */
package com.velbeno.plugin.magicemoji.module.face;

import com.velbeno.plugin.magicemoji.module.Module;

public interface FaceModule extends Module {
}
