/*
 * Empty module interface; ModuleRegistry indexes implementers but attaches no listeners.
 */
package com.velbeno.plugin.magicemoji.module.beauty;

import com.velbeno.plugin.magicemoji.module.Module;

public interface BeautyModule extends Module {
}
