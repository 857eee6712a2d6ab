/*
 * Holds one emitter's appearance, motion, timing and texture settings, together with its live
 * particles, as public fields and has no behavior of its own.
 */
package com.velbeno.plugin.magicemoji.filter.morph.vector.particle;

import android.graphics.Bitmap;

import com.velbeno.plugin.magicemoji.filter.morph.vector.Vector3;

import java.util.Set;

/**
 * 粒子发射器，用于发射粒子.
 *
 */
public final class ParticleEmitter {

    public String name;
    public int layer;
    public boolean visible;
    public boolean looping;
    public long startTime;
    public float alpha;
    public float tintRed;
    public float tintGreen;
    public float tintBlue;
    public Vector3 position;
    public float rotation;
    public Vector3 velocity;
    public float rotationSpeed;
    public float gravity;
    public float lifetime;
    public int frameCount;
    public int frameIndex;
    public int count;
    public float minSize;
    public float maxSize;
    public int loopCount;
    public Bitmap texture;
    /**
     * Particle overrides neither equals nor hashCode, so this set keys on identity, and a cloned
     * particle counts as a separate entry.
     */
    public Set<Particle> particles;

}
