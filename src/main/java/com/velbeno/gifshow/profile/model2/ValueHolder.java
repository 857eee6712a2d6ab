/*
 * Immutable holder for one int, fixed at construction.
 */
package com.velbeno.gifshow.profile.model2;

public final class ValueHolder {

    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
