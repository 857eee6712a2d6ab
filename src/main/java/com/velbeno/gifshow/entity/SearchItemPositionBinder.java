/*
 * Sets a SearchItem's mPosition from the ADAPTER_POSITION value of a source object, or resets it
 * to zero when no source is given.
 */
package com.velbeno.gifshow.entity;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class SearchItemPositionBinder implements Receiver {

    private final Set<String> reservedKeys = new HashSet<>();
    private final Set<Class> ignoredClasses = new HashSet<>();

    public SearchItemPositionBinder() {
        reservedKeys.add("ADAPTER_POSITION");
    }

    @Override
    public void accept(Object target) {
        SearchItem item = ((SearchItem)target);
        item.mPosition = 0;
    }

    @Override
    public void acceptWith(Object target, Object source) {
        SearchItem item = ((SearchItem)target);
        Object position = Annotations.getByName(source, "ADAPTER_POSITION");
        // When no position is found, mPosition keeps its previous value. A value that is not an
        // Integer fails the cast with ClassCastException.
        if (position != null) {
            item.mPosition = ((int)position);
        }
    }
}
