/*
 * Base for accessors that expose a value through Holder, implementing set by throwing so that
 * writes fail unless a subclass overrides it.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.smile.gifshow.annotation.registry.Holder;

public abstract class Accessor<T> implements Holder<T> {

    public Holder<T> delegate;

    @Override
    public void set(T t) {
        throw new NotImplementedException();
    }

    static class NotImplementedException extends RuntimeException {

    }
}
