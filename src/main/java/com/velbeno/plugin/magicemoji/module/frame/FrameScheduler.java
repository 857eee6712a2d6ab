/*
 * ObserverList of FrameListener that also holds start and end long values and a queue of pending
 * Frame records, each carrying one timestamp.
 */
package com.velbeno.plugin.magicemoji.module.frame;

import com.velbeno.plugin.magicemoji.module.ObserverList;

import java.util.Queue;

public final class FrameScheduler extends ObserverList<FrameListener> {

    public long startNanos;
    public long endNanos;

    public Queue<Frame> pending;

    public static final class Frame {
        public long timestamp;
    }
}
