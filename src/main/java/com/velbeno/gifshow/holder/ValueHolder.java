package com.velbeno.gifshow.holder;

/**
 * A value shared by reference between a page and its presenters: one side sets it, the others read
 * the current value when they need it.
 */
public class ValueHolder<T> {
    private T mValue;

    public ValueHolder(T value) {
        this.mValue = value;
    }

    public T get() {
        return this.mValue;
    }

    public void set(T value) {
        this.mValue = value;
    }
}
