/*
 * Walks a list of interceptors in order. Each proceed call runs the interceptor at index and gives
 * it a new chain pointing at index + 1.
 */
package com.velbeno.gifshow.player;

import java.util.List;

public final class InterceptorChain<T> implements Interceptor.Next<T> {
    private final List<Interceptor<T>> interceptors;
    private final int index;

    public InterceptorChain(List<Interceptor<T>> interceptors, int index) {
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public final void proceed(T dataSource) {
        // Going past the end throws AssertionError, so the last interceptor must not call proceed.
        // For two interceptors, chains 0 and 1 work and chain 2 throws.
        if (this.index >= interceptors.size()) {
            throw new AssertionError();
        }
        Interceptor<T> interceptor = interceptors.get(this.index);
        // Creating a new chain per step keeps each instance's index fixed.
        InterceptorChain<T> chain = new InterceptorChain<>(this.interceptors, this.index + 1);
        interceptor.intercept(chain, dataSource);
    }
}
