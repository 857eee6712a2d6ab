/*
 * Module exposing TextureObservers for TextureListener registration, plus TextureData, which pairs
 * a float buffer with a flipped flag.
 */
package com.velbeno.plugin.magicemoji.module.texture;

import com.velbeno.plugin.magicemoji.module.Module;

import java.nio.FloatBuffer;

public interface TextureModule extends Module {
    TextureObservers getObservers();

    public final class TextureData {

        public FloatBuffer buffer;
        public boolean flipped;
    }
}
