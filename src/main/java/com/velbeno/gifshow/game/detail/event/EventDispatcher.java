/*
 * Keeps lists of long, int and void listeners plus a list of items; listeners are appended in
 * order, and duplicates are kept. Only the void listeners have a fire method, which calls each one
 * in the order added. The long and int lists are public, so callers walk them directly.
 */
package com.velbeno.gifshow.game.detail.event;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {
    public final List<LongListener> longListeners = new ArrayList();
    public final List<IntListener> intListeners = new ArrayList();
    private final List<VoidListener> voidListeners = new ArrayList();
    public final List<Object> items = new ArrayList();

    public final void addLongListener(LongListener listener) {
        this.longListeners.add(listener);
    }

    public final void addIntListener(IntListener listener) {
        this.intListeners.add(listener);
    }

    public final void addVoidListener(VoidListener listener) {
        this.voidListeners.add(listener);
    }

    public final void fireVoidListeners(int i) {
        for (VoidListener listener : this.voidListeners) {
            listener.onEvent();
        }
    }
}
