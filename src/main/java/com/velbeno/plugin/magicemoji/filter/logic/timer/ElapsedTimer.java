/*
 * Adds up the milliseconds between tick calls while running; pausing stops the adding but keeps
 * the reference time current.
 */
package com.velbeno.plugin.magicemoji.filter.logic.timer;

public class ElapsedTimer {
    protected long elapsed;
    protected long lastTick;
    protected boolean running = true;
    protected long startTime = -1;

    public final void pause() {
        this.running = false;
    }

    public final void resume() {
        this.running = true;
    }

    public void tick() {
        // The first tick only sets the reference time, so it adds zero.
        if (this.lastTick == 0) {
            this.lastTick = System.currentTimeMillis();
            this.startTime = System.currentTimeMillis();
        }
        if (this.running) {
            // Ticks at 1000 and 1016 ms add 16. While paused, lastTick still moves on, so the
            // paused span is never added.
            this.elapsed += System.currentTimeMillis() - this.lastTick;
        }
        this.lastTick = System.currentTimeMillis();
    }

    public final long getElapsed() {
        return this.elapsed;
    }

    public final void reset() {
        this.elapsed = 0;
        this.running = true;
        this.lastTick = 0;
        this.startTime = -1;
    }

    /**
     * Unlike reset, this leaves the timer paused until resume is called.
     */
    public void clearState() {
        this.elapsed = 0;
        this.running = false;
        this.lastTick = 0;
        this.startTime = -1;
    }
}
