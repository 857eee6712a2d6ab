/*
 * Empty module interface; ModuleRegistry indexes implementers but attaches no listeners.
 */
package com.velbeno.plugin.magicemoji.module.effect;

import com.velbeno.plugin.magicemoji.module.Module;

public interface EffectModule extends Module {
}
