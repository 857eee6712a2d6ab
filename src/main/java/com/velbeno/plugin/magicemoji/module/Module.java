/*
 * Empty base interface; each of the twelve module types that ModuleRegistry indexes extends it.
 */
package com.velbeno.plugin.magicemoji.module;

public interface Module {
}
