/*
 * Guava function that writes one fixed value into any accessor it is applied to and returns null,
 * so the accessor must override set.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Function;

public final class AccessorSetter<T> implements Function<Accessor<T>, Object> {
    private final T value;

    public AccessorSetter(T value) {
        this.value = value;
    }

    @Override
    public final Object apply(Accessor<T> arg) {
        T t = this.value;
        arg.set(t);
        return null;
    }
}
