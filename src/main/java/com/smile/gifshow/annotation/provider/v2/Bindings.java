/*
 * Creates a fresh registry and lets the resolved binder fill it, so each call returns an
 * independent registry.
 */
package com.smile.gifshow.annotation.provider.v2;

public abstract class Bindings {

    public static <T> AccessorRegistry bind(Binder2<T> binder, T model) {
        AccessorRegistry registry = new AccessorRegistry();

        // 绑定外部对象
        binder.resolve().bindInto(registry, model);

        return registry;
    }
}
