/*
 * Callable used by initialPageFlowable: it wraps the page from requestInitialPage, which may be
 * null, as a cached result.
 */
package com.velbeno.gifshow.pagelist;

import java.util.concurrent.Callable;

final class InitialPageCallable implements Callable {
    private final BasePagedLoader loader;

    InitialPageCallable(BasePagedLoader basePagedLoader) {
        this.loader = basePagedLoader;
    }

    @Override
    public final Object call() {
        return new BasePagedLoader.PageResult<>(this.loader.requestInitialPage(), true);
    }
}
