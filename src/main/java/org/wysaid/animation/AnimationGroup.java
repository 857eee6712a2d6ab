/*
 * Composite animation that ticks every child with the same dt and target and derives its own
 * started and ended state from them; its own update does nothing. Bit 0x0010 of flags pushes
 * interpolators down to children, and bit 0x0020 records that an explicit duration was set, which
 * then replaces the children's longest duration in getDuration.
 */
package org.wysaid.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationGroup<T> extends Animation<T> {

    long totalDuration;
    ArrayList<Animation<T>> children;
    int flags = 0;

    public AnimationGroup(boolean propagateInterpolator) {
        children = new ArrayList<>();

        if (propagateInterpolator) {
            flags |= 0x0010;
        } else {
            flags &= ~0x0010;
        }
    }

    @Override
    public final Animation<T> setInterpolator(Interpolator interpolator) {
        super.setInterpolator(interpolator);
        // Only children present now receive the interpolator; later additions have to be handled
        // where they are added.
        if ((flags & 0x0010) == 0x0010) {
            final int count = children.size();
            ArrayList<Animation<T>> children = this.children;
            for (int i = 0; i < count; i++) {
                children.get(i).setInterpolator(interpolator);
            }
        }
        return this;
    }

    @Override
    public final Animation<T> setDuration(long duration) {
        flags |= 0x0020;

        super.setDuration(duration);
        // Example: startOffset 100 and duration 400 give totalDuration 500.
        totalDuration = startOffset + this.duration;
        return this;
    }

    @Override
    protected final void activate() {
        // Restarting a group therefore resets every child, since Animation.restart calls this
        // override.
        super.activate();

        final int count = children.size();
        ArrayList<Animation<T>> children = this.children;
        for (int i = 0; i < count; i++) {
            Animation child = children.get(i);
            child.activate();
        }
    }

    @Override
    public final long getDuration() {
        long duration = 0;
        ArrayList<Animation<T>> children = this.children;
        final int count = children.size();
        if ((flags & 0x0020) == 0x0020) {
            duration = this.duration;
        } else {
            for (int i = 0; i < count; i++) {
                duration = Math.max(duration, children.get(i).getDuration());
            }
        }
        return duration;
    }

    @Override
    public final void update(float t, long dt, T obj) {
    }

    /**
     * Alive while any child still ticks; ended only once every child has ended. notifyEnd runs
     * when that combined state changes to ended.
     */
    @Override
    public final boolean advance(long dt, T obj) {
        final int count = this.children.size();
        boolean initialized = false;
        boolean ended = true;
        boolean alive = false;
        ArrayList<Animation<T>> children = this.children;

        // Children are ticked from last to first; the group's own active, paused and startOffset
        // are not consulted here.
        for (int i = count - 1; i >= 0; i--) {
            Animation<T> a = children.get(i);
            a.timeScale = this.timeScale;
            // The child is advanced in its own statement before the OR, so every child ticks each
            // frame even once another is known to be alive.
            boolean childTicks = a.advance(dt, obj);
            alive = childTicks || alive;
            initialized = a.initialized || initialized;
            ended = a.ended && ended;
        }
        if (initialized && !this.initialized) {
            notifyStart();
            this.initialized = true;
        }
        // With no children ended stays true, so the first call reports the end at once and returns
        // false; a restart that brings ended back to false clears it without notification.
        if (ended != this.ended) {
            if (ended) {
                notifyEnd();
            }
            this.ended = ended;
        }
        return alive;
    }
}
