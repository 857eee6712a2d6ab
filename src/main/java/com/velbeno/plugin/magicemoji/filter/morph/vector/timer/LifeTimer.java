package com.velbeno.plugin.magicemoji.filter.morph.vector.timer;

/**
 * The moment a particle was born, in milliseconds.
 */
public final class LifeTimer {
    public final long birthTime;

    public LifeTimer(long birthTime) {
        this.birthTime = birthTime;
    }
}
