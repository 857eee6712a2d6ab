/*
 * Empty module interface; ModuleRegistry indexes implementers but attaches no listeners.
 */
package com.velbeno.plugin.magicemoji.module.extra;

import com.velbeno.plugin.magicemoji.module.Module;

public interface ExtraModule extends Module {
}
