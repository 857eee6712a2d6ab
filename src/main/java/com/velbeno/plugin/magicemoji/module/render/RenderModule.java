/*
 * Empty module interface; ModuleRegistry indexes implementers but attaches no listeners.
 */
package com.velbeno.plugin.magicemoji.module.render;

import com.velbeno.plugin.magicemoji.module.Module;

public interface RenderModule extends Module {
}
