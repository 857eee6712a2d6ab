/*
 * Empty listener type that ModuleRegistry registers with the texture module's observers.
 */
package com.velbeno.plugin.magicemoji.module.texture;

public interface TextureListener {
}
