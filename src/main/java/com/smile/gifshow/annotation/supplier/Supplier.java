/*
 * Generic source of a value, read through a single no-argument get.
 */
package com.smile.gifshow.annotation.supplier;

public interface Supplier<T> {
    T get();
}
