/*
 * Timer variant that advances only when an effects observer list is attached, and iterates its
 * observers on each tick.
 */
package com.velbeno.plugin.magicemoji.filter.logic.timer;

import com.velbeno.plugin.magicemoji.module.sticker.StickerObservers;

public final class SequenceTimer extends ElapsedTimer {
    public StickerObservers effects;

    @Override
    public final void tick() {
        if (this.effects == null) {
            return;
        }
        // Read before super.tick sets lastTick, so zero here marks the first tick since a reset or
        // clearState.
        long originTime = this.lastTick;
        super.tick();
        // First tick after a reset
        if (originTime == 0) {
            for (Object observer : this.effects.observers) {
            }
        }
        for (Object observer2 : this.effects.observers) {
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
    }
}
