/*
 * A chain step receives a data source and may pass it, possibly replaced, on to the next step.
 */
package com.velbeno.gifshow.player;

public interface Interceptor<T> {
    void intercept(Next<T> next, T dataSource);

    public interface Next<T> {
        void proceed(T dataSource);
    }
}
