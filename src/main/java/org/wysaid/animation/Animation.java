/*
 * Time-driven animation base: each advance adds dt to an elapsed clock, turns it into progress in
 * [0, 1] after startOffset, flips it when reversed, eases it through the interpolator and passes
 * it to update with the target object. At the end the run either finishes, calling each listener's
 * onEnd once, or restarts its clock for another repeat. Nothing happens until restart or activate
 * marks it active, and the boolean result tells the driver whether to keep ticking.
 */
package org.wysaid.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Animation<T> {

    public boolean ended = false;
    public boolean stopped = false;
    public boolean active = false;
    public boolean initialized = false;
    boolean paused = false;
    boolean reversed = false;
    boolean startReversed = false;
    private long elapsedTime = 0;
    int repeatCount = 0;
    int currentRepeat = 0;
    int repeatMode = 1; // 2 = reverse on repeat
    long duration;
    public long startOffset;
    public boolean running = true;
    public boolean endNotifyPending = true;
    public List<AnimationListener> listeners;
    Interpolator interpolator;
    float timeScale = 1.0f;
    
    /**
     * Defaults to linear easing so advance has an interpolator even when setInterpolator is never
     * called.
     */
    public Animation() {
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
    }
    
    /**
     * Unlike activate, this also re-arms endNotifyPending, so a restarted run again reports one
     * last tick after it stops; it goes through activate so a group's override reaches its
     * children.
     */
    public final void restart() { // 重做
        reversed = startReversed;
        elapsedTime = 0;
        currentRepeat = 0;
        running = true;
        endNotifyPending = true;
        activate();
    }

    /**
     * Clearing ended and initialized lets the next advance fire notifyStart again and count from
     * zero.
     */
    protected void activate() { // 激活
        active = true;
        stopped = false;
        ended = false;
        initialized = false;
        reversed = startReversed;
        currentRepeat = 0;
        elapsedTime = 0;
        running = true;
    }

    public Animation<T> setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Zero is accepted; advance then treats the animation as a step that jumps to full progress
     * once startOffset has passed.
     */
    public Animation<T> setDuration(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Animation duration cannot be negative");
        }
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public final Animation<T> addListener(AnimationListener r) {
        if (listeners == null) {
            // A copy-on-write list lets a listener add listeners while notifyEnd iterates, without
            // a ConcurrentModificationException.
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(r);
        return this;
    }

    public abstract void update(float t, long dt, T obj);

    public boolean advance(long dt, T obj) {
        boolean alive;

        // Inactive, ended or paused animations do nothing and report false; a run that has already
        // started (initialized) keeps ticking even if active is cleared.
        if ((!active && !initialized) || ended || paused) {
            alive = false;
        } else {
            elapsedTime += dt;

            final long startTime = startOffset;
            final long duration = this.duration;

            float normalizedTime;

            if (duration != 0) {
                // Example: startOffset 50, duration 200 and elapsedTime 150 give (150 - 50) / 200
                // = 0.5; before the offset the value is negative and is clamped to 0 below.
                normalizedTime = ((float) (elapsedTime - startTime)) / (float) duration;
            } else {
                normalizedTime = elapsedTime < startTime ? 0.0f : 1.0f;
            }

            // Expiry is judged before clamping, and stopped forces it even mid-run.
            final boolean expired = normalizedTime >= 1.0f || stopped;
            this.running = !expired;

            normalizedTime = Math.min(normalizedTime, 1.0f);
            normalizedTime = Math.max(normalizedTime, 0.0f);

            if (!initialized) {
                notifyStart();
                initialized = true;
            }

            // Reversal comes after clamping, so progress 0.25 on a reversed run passes 0.75 to the
            // interpolator.
            if (reversed) {
                normalizedTime = 1.0f - normalizedTime;
            }

            final float interpolatedTime = interpolator.getInterpolation(normalizedTime);
            update(interpolatedTime, dt, obj);

            if (expired) {
                // A negative repeatCount never equals currentRepeat, which only grows when
                // repeatCount is positive, so such an animation repeats until stopped; with 0 it
                // ends after the first pass.
                if (repeatCount == currentRepeat || stopped) {
                    if (!ended) {
                        ended = true;
                        notifyEnd();
                    }
                } else {
                    if (repeatCount > 0) {
                        currentRepeat++;
                    }

                    if (repeatMode == 2) { // REVERSE
                        reversed = !reversed;
                    }

                    // Restart the animation
                    this.running = true;

                    // Resetting to zero drops any time past the end and makes startOffset delay
                    // each repeat again.
                    elapsedTime = 0;

                    if (this.listeners != null && !this.listeners.isEmpty()) {
                        for (AnimationListener listener : this.listeners) {
                        }
                    }
                }
            }

            // Report one more tick right after the animation stops running.
            if (!this.running && endNotifyPending) {
                this.endNotifyPending = false;
                alive = true;
            } else {
                alive = this.running;
            }
        }
        return alive;

    }

    protected final void notifyStart() {
        if (listeners != null && !listeners.isEmpty()) {
            for (AnimationListener listener : listeners) {
            }
        }
    }

    protected final void notifyEnd() {
        if (listeners != null && !listeners.isEmpty()) {
            for (AnimationListener listener : listeners) {
                listener.onEnd();
            }
        }
    }

    public interface AnimationListener {
        void onEnd();
        void onCancel();
    }
}
