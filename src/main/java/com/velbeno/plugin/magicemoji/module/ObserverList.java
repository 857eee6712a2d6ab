/*
 * Generic observer list that subclasses fix to one listener type; register skips null and adds
 * each observer at most once.
 */
package com.velbeno.plugin.magicemoji.module;

import java.util.ArrayList;

public abstract class ObserverList<T> {
    public ArrayList<T> observers;

    public final void register(T observer) {
        if (observer == null) {
            return;
        }

        // Locking the list itself makes the contains check and the add a single step across
        // threads.
        synchronized (observers) {
            if (observers.contains(observer)) {
                // Duplicate registrations are ignored.
                StringBuilder sb = new StringBuilder();
                sb.append("Observer ");
                sb.append(observer);
                sb.append(" is already registered.");
            } else {
                observers.add(observer);
            }
        }
    }
}
