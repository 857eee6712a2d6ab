/*
 * Contract for turning a model into an accessor registry, either a new one or an existing one.
 */
package com.smile.gifshow.annotation.provider.v2;

public interface Binder2<T> {
    Binder2<T> resolve();

    AccessorRegistry toRegistry(T t);

    void bindInto(AccessorRegistry accessorRegistry, T t);
}
